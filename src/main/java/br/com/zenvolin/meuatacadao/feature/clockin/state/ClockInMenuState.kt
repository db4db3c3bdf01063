/*
 * Holds the clock-in menu's values, with separate loading flags for the menu and its justification
 * list. The lists, summary and navigation default to null and the flags to false.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.state

import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInAppointmentsDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInCompetitionDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInSummaryDto

data class ClockInMenuState(
    val isLoading: Boolean = false,
    val isJustificationLoading: Boolean = false,
    val justificationError: Int? = null,
    val justifications: List<ClockInAppointmentsDto>? = null,
    val competitions: List<ClockInCompetitionDto>? = null,
    val competitionSummary: ClockInSummaryDto? = null,
    val navigation: ClockInMenuStatus? = null,
    val isJustifiablePointsPendency: Boolean = false,
    val isFinishedPointsPendency: Boolean = false
)
