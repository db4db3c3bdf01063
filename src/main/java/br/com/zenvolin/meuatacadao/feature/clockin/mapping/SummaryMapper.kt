/*
 * Builds a summary DTO from a response, replacing null strings with empty ones, a null flag with
 * false, and a null map or map value with an empty one.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.mapping

import br.com.zenvolin.meuatacadao.data.remote.response.clockin.control.ClockInSummaryResponse

fun ClockInSummaryResponse.toClockInSummaryDto() = ClockInSummaryDto(
    endOfCalculation = endOfCalculation ?: "",
    startOfCalculation = startOfCalculation ?: "",
    allowAppTagging = allowAppTagging ?: false,
    pointSummary = pointSummary?.mapValues { it.value.orEmpty() } ?: emptyMap()
)
