/*
 * Holds the register screen's values, with separate loading flags for the whole screen, the
 * summary, a registration and justification details, so each can be tracked on its own.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.state

import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInAppointmentsDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInSummaryDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.JustificationDetailsDto
import br.com.zenvolin.meuatacadao.feature.home.model.ClockIn
import java.io.File

data class ClockInRegisterUiState(
    val loading: Boolean = false,
    val isSummaryLoading: Boolean = false,
    val isRegisterLoading: Boolean = false,
    val isJustificationDetailsLoading: Boolean = false,
    val error: Int? = null,
    val clockInSummaryDto: ClockInSummaryDto? = null,
    val clockInAppointmentsDto: List<ClockInAppointmentsDto> = emptyList(),
    val offlineClockInList: List<ClockIn> = listOf(),
    var justificationDetailsSelected: JustificationDetailsDto? = null,
    var justificationFile: File? = null,
    val downloadState: ClockInDownloadState = ClockInDownloadState.NEUTRAL,
    val isFinishedPointsPendency: Boolean = false
)
