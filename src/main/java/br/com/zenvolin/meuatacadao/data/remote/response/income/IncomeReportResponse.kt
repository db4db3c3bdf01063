/*
 * Holds an income report's storage URL and its year; either may be null.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.income

import androidx.annotation.Keep

@Keep
data class IncomeReportResponse(
    val urlStorage: String?,
    val year: Int?
)
