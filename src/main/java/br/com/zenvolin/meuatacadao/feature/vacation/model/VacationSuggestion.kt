/*
 * One vacation suggestion with its dates held as text. When the mapper fills a missing number, it
 * uses -1 rather than these zero defaults.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.model

data class VacationSuggestion(
    val id: Int = 0,
    val endDate: String = "",
    val startDate: String = "",
    val requestDate: String = "",
    val requestDateTime: String = "",
    val suggestionNumberOrder: Int = 0,
    val requestVacationAppId: Int = 0,
    val processingIdStatus: Int = 0,
    val suggestionVacationAppIdStatus: Int = 0

)
