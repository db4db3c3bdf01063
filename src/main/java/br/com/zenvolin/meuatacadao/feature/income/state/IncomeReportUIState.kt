/*
 * A snapshot of the income screen that the view model replaces by copying. error holds a failure
 * code and is set to -1 once cleared.
 */
package br.com.zenvolin.meuatacadao.feature.income.state

import br.com.zenvolin.meuatacadao.feature.income.model.IncomeReport

data class IncomeReportUIState(
    val loading: Boolean = false,
    var error: Int? = null,
    var status: Boolean = false,
    var responseStatus: Boolean = false,
    var incomeReport: List<IncomeReport>? = null,
    val isAuthenticated: Boolean = false, // flag do estado da autenticação
)
