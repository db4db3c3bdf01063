/*
 * Creates the IncomeReportViewModel for Koin with an income report repository looked up in the
 * requesting scope.
 */
package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.feature.income.viewmodel.IncomeReportViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IncomeViewModelFactory: (Scope, ParametersHolder) -> IncomeReportViewModel{

    /**
     * The params argument is never read, so values passed at injection have no effect.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): IncomeReportViewModel = IncomeReportViewModel(
        incomeReportRepository = scope.get()
    )
}
