/*
 * Converts nullable network response objects into non-null vacation models by replacing each
 * missing field with a fallback value. It also turns a list of suggestions into numbered date
 * ranges. The summary mapper calls the suggestion mapper once per nested suggestion, so both apply
 * the same fallbacks. The fallbacks are not uniform: attempt, suggestion and summary numbers fall
 * back to -1, option numbers fall back to 0, and missing strings become empty.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.mapper

import br.com.zenvolin.meuatacadao.commons.extensions.parseDate
import br.com.zenvolin.meuatacadao.data.remote.response.vacation.VacationAttemptResponse
import br.com.zenvolin.meuatacadao.data.remote.response.vacation.VacationOptionsResponse
import br.com.zenvolin.meuatacadao.data.remote.response.vacation.VacationSuggestionResponse
import br.com.zenvolin.meuatacadao.data.remote.response.vacation.VacationSummaryResponse
import br.com.zenvolin.meuatacadao.feature.vacation.model.SuggestionRange
import br.com.zenvolin.meuatacadao.feature.vacation.model.VacationAttempt
import br.com.zenvolin.meuatacadao.feature.vacation.model.VacationOptions
import br.com.zenvolin.meuatacadao.feature.vacation.model.VacationSuggestion
import br.com.zenvolin.meuatacadao.feature.vacation.model.VacationSummary
import java.util.Date

/**
 * A missing balance or attempts becomes -1, which matches the model's own defaults.
 */
fun VacationAttemptResponse.toVacationAttempt(): VacationAttempt =
    VacationAttempt(
        balance = balance ?: -1,
        attempts = attempts ?: -1
    )


fun VacationOptionsResponse.toVacationOptions(): VacationOptions {
    // initMinDate arrives as text. A null or non-integer value such as "abc" or "3.5" becomes 0,
    // while "15" becomes 15. This local value shadows the receiver's property, so the constructor
    // below gets the parsed Int.
    val initMinDate = initMinDate?.toIntOrNull() ?: 0

    return VacationOptions(
        initMinDate = initMinDate,
        registration = registration ?: 0,
        companyNumber = companyNumber ?: 0,
        canSplitVacation = canSplitVacation,
        splitOptionsVacation = splitOptionsVacation,
        balance = balance ?: 0,
        attempts = attempts ?: 0,
        collaboratorType = collaboratorType ?: 0
    )
}

fun VacationSuggestionResponse.toVacationSuggestion(): VacationSuggestion =
    VacationSuggestion(
        id = id,
        endDate = endDate ?: "",
        startDate = startDate ?: "",
        requestDate = requestDate ?: "",
        requestDateTime = requestDateTime ?: "",
        suggestionNumberOrder = suggestionNumberOrder ?: -1,
        requestVacationAppId = requestVacationAppId ?: -1,
        processingIdStatus = processingIdStatus ?: -1,
        suggestionVacationAppIdStatus = suggestionVacationAppIdStatus ?: -1
    )

/**
 * A null vacationSuggestions list becomes an empty list. requestVacationAppIdStatus is the only
 * number passed through with no fallback, because the model keeps it nullable.
 */
fun VacationSummaryResponse.toVacationSummary(): VacationSummary =
    VacationSummary(
        id = id,
        advance13Salary = advance13Salary,
        paymentVacationDate = paymentVacationDate ?: "",
        scheduledEndDate = scheduledEndDate ?: "",
        scheduledStartDate = scheduledStartDate ?: "",
        returnDate = returnDate ?: "",
        requestDate = requestDate ?: "",
        requestDateTime = requestDateTime ?: "",
        justification = justification ?: "",
        registration = registration ?: -1,
        companyNumber = companyNumber ?: -1,
        quantityDays = quantityDays ?: -1,
        processingIdStatus = processingIdStatus ?: -1,
        requestVacationAppIdStatus = requestVacationAppIdStatus,
        vacationSuggestions = vacationSuggestions?.map { it.toVacationSuggestion() } ?: emptyList(),
        collaboratorType = collaboratorType ?: -1,
        updatedStatus = updatedStatus ?: -1
    )

/**
 * Ranges are numbered from 1, so the first suggestion gets index 1 and the third gets 3. Every
 * range carries the same rangeDays. Both dates are read as "dd/MM/yyyy". When parseDate returns
 * null, for example for the empty string the mapper stores for a missing date, the current moment
 * is used instead. A range built from a missing endDate therefore ends "now".
 */
fun List<VacationSuggestion>.toSuggestionRanges(rangeDays: Int): List<SuggestionRange> {
    return mapIndexed { i, suggestion ->
        SuggestionRange(
            index = i + 1,
            dates = Pair(
                suggestion.startDate.parseDate(format = "dd/MM/yyyy") ?: Date(),
                suggestion.endDate.parseDate(format = "dd/MM/yyyy") ?: Date()
            ),
            rangeDays = rangeDays
        )
    }
}
