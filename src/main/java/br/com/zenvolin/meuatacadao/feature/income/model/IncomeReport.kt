/*
 * Holds a report's storage URL and year, defaulting to empty and zero.
 */
package br.com.zenvolin.meuatacadao.feature.income.model

data class IncomeReport(
    val urlStorage: String = "",
    val year: Int = 0
)
