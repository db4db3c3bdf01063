/*
 * Summary of one vacation request, including its nested suggestions, with dates kept as text.
 * requestVacationAppIdStatus is the only field that can be null. The mapper fills other missing
 * numbers with -1, not these zero defaults.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.model

data class VacationSummary(
    val id: Int = 0,
    val advance13Salary: Boolean = false,
    val paymentVacationDate: String = "",
    val scheduledEndDate: String = "",
    val scheduledStartDate: String = "",
    val returnDate: String = "",
    val requestDate: String = "",
    val requestDateTime: String = "",
    val justification: String = "",
    val registration: Int = 0,
    val companyNumber: Int = 0,
    val quantityDays: Int = 0,
    val processingIdStatus: Int = 0,
    val requestVacationAppIdStatus: Int? = 0,
    val vacationSuggestions: List<VacationSuggestion> = emptyList(),
    val collaboratorType: Int = 0,
    val updatedStatus: Int = 0

)
