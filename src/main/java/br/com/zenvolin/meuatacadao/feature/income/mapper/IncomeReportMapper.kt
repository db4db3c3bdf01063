/*
 * Maps income report responses to models, turning a null URL into an empty string and a null year
 * into 0.
 */
package br.com.zenvolin.meuatacadao.feature.income.mapper

import br.com.zenvolin.meuatacadao.data.remote.response.income.IncomeReportResponse
import br.com.zenvolin.meuatacadao.feature.income.model.IncomeReport

fun IncomeReportResponse.toIncomeReport() =
    IncomeReport(
        urlStorage = urlStorage ?: "",
        year = year ?: 0
    )

/**
 * Keeps the list's order and size.
 */
fun List<IncomeReportResponse>.toIncomeReports(): List<IncomeReport> {
    return map {
        it.toIncomeReport()
    }
}
