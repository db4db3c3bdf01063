/*
 * Holds the state of the clock-in finalize screen: loading flags, the selected competition, loaded
 * lists and summary, and a separate error slot for each request, holding a string resource id or
 * null.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.state

import androidx.annotation.StringRes
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInAppointmentsDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInCompetitionDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInSummaryDto
import br.com.zenvolin.meuatacadao.feature.home.model.ClockIn

/**
 * The defaults describe the state before any load, with empty lists, nothing selected and no
 * errors. `competitions` is nullable, unlike the other lists, so "not loaded" can differ from an
 * empty result.
 */
data class ClockInFinalizeState(
    val isLoading: Boolean = false,
    val selectedCompetition: ClockInCompetitionDto? = null,
    val showSuccessDialog: Boolean = false,
    @StringRes val competitionsError: Int? = null,
    @StringRes val error: Int? = null,
    @StringRes val competitionSummaryError: Int? = null,
    @StringRes val justificationError: Int? = null,
    val isRegisterLoading: Boolean = false,
    val clockInAppointmentsDto: List<ClockInAppointmentsDto> = emptyList(),
    val offlineClockInList: List<ClockIn> = emptyList(),
    val competitions: List<ClockInCompetitionDto>? = null,
    val competitionSummary: ClockInSummaryDto? = null,
    val summaryStatusContent: SummaryStatusContent? = null,
    )
