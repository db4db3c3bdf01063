/*
 * Drives the clock-in register screen by folding repository results into one observable UI state.
 * Callers post events through sendIntent, which queues them in an unbounded channel. A single
 * collector started in init takes them in order and dispatches each to a handler. Most handlers
 * launch their own coroutine, so requests can overlap, and they map Loading, Success and Failure
 * results onto the shared MutableStateFlow. Order matters: Close must load the offline list before
 * appointments arrive, and GetJustificationDetails must set the selected justification before
 * GetJustificationFile can download anything.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInAppointmentsDto
import br.com.zenvolin.meuatacadao.feature.clockin.repository.ClockInRegisterRepository
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInDownloadState
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInEvent
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInRegisterUiState
import br.com.zenvolin.meuatacadao.feature.home.model.ClockIn
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ClockInRegisterViewModel(private val repository: ClockInRegisterRepository) : ViewModel() {
    /**
     * With unlimited capacity send never suspends, so events are only queued and then handled
     * strictly in arrival order by the collector in handleIntents.
     */
    private val intentChannel = Channel<ClockInEvent>(Channel.UNLIMITED)


    /**
     * Only this flow is written to; the UI reads the read-only view below, and every handler
     * changes it through update with copy.
     */
    private val mutableState = MutableStateFlow(ClockInRegisterUiState(loading = false))
    val state: StateFlow<ClockInRegisterUiState> = mutableState.asStateFlow()

    init {
        handleIntents()
    }

    /**
     * The channel flow can be consumed only once, so this must run exactly once; launchIn ties the
     * collector to viewModelScope, which stops it when the ViewModel is cleared.
     */
    private fun handleIntents() {
        intentChannel
            .consumeAsFlow()
            .onEach { intent ->
                when (intent) {
                    is ClockInEvent.Refresh -> updateRefreshFlags()
                    is ClockInEvent.SelectCompetence -> getClockInSummary(intent.competence)
                    is ClockInEvent.LoadCompetence -> getClockInAppointments(intent.competence)
                    is ClockInEvent.Close -> getOfflineClockIn()
                    is ClockInEvent.Retry -> mutableState.update { it.copy(error = -1) }
                    is ClockInEvent.GetJustificationDetails -> getJustificationDetails(intent.justificationId)
                    is ClockInEvent.GetJustificationFile -> getJustificationFile(intent.parentDir)
                    is ClockInEvent.SetDownloadState -> mutableState.update { it.copy(downloadState = intent.state) }
                    is ClockInEvent.Back -> getPendency()
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Wrapping send in a coroutine lets the UI post events without being a suspend caller.
     */
    fun sendIntent(intent: ClockInEvent) {
        viewModelScope.launch {
            intentChannel.send(intent)
        }
    }

    /**
     * Formats each offline check-in's date into a day and a time and appends the time to the
     * pending descriptions of the first entry with the same day. A check-in at 08:05 on day D adds
     * "08:05" to the entry whose day equals D as yyyy-MM-dd; a check-in with no matching day is
     * dropped.
     */
    private fun mergeAppointments(
        clockIns: List<ClockIn>, clockInAppointments: List<ClockInAppointmentsDto>
    ): List<ClockInAppointmentsDto> {
        // Both formats use the default locale and time zone, so day matching depends on the device
        // settings.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        // Only the list is new; the entries are the same objects, so the add below changes the
        // DTOs passed in.
        val appointmentsDto = clockInAppointments.toMutableList()
        clockIns.forEach { clockIn ->
            val day = dateFormat.format(clockIn.checkInDate)
            val time = timeFormat.format(clockIn.checkInDate)
            appointmentsDto.find { it.day == day }?.apply {
                appointments.appointmentsPendingDescription.add(time)
            }
        }
        return appointmentsDto
    }

    private fun updateRefreshFlags() {
        mutableState.update {
            // Overall loading is true while either the register request or the summary request is
            // still in progress.
            it.copy(loading = it.isRegisterLoading || it.isSummaryLoading)
        }
    }

    private fun getClockInAppointments(competence: String) {
        viewModelScope.launch {
            repository.getClockInAppointments(competence).collect { apiResult ->
                if (apiResult is ApiResult.Loading) {
                    mutableState.update {
                        // For Loading results, isSuccess works as the in-progress flag and is
                        // mirrored into isRegisterLoading.
                        it.copy(isRegisterLoading = apiResult.isSuccess)
                    }
                } else if (apiResult is ApiResult.Success) {
                    // Null data becomes an empty list, so the merge then returns an empty result.
                    val clockInAppointments = apiResult.data.orEmpty()
                    val mergedAppointments = mergeAppointments(
                        mutableState.value.offlineClockInList!!, clockInAppointments.toList()
                    )
                    mutableState.update {
                        it.copy(clockInAppointmentsDto = mergedAppointments)
                    }
                } else if (apiResult is ApiResult.Failure) {
                    // The failure code stays in error until a Retry event sets it to -1.
                    mutableState.update { it.copy(error = apiResult.code) }
                }
            }
        }
    }

    private fun getClockInSummary(competence: String) {
        viewModelScope.launch {
            repository.getClockInSummary(competence).collect { apiResult ->
                when (apiResult) {
                    is ApiResult.Loading -> {
                        // The summary shares the refresh flags with the register request, and
                        // Refresh combines the two.
                        mutableState.update {
                            it.copy(isSummaryLoading = apiResult.isSuccess)
                        }
                    }

                    is ApiResult.Success -> {
                        mutableState.update { it.copy(clockInSummaryDto = apiResult.data) }
                    }

                    is ApiResult.Failure -> mutableState.update { it.copy(error = apiResult.code) }
                }
            }
        }
    }

    private fun getJustificationDetails(justificationId: Int) {
        viewModelScope.launch {
            repository.getJustificationDetails(justificationId).collect { apiResult ->
                if (apiResult is ApiResult.Loading) {
                    mutableState.update {
                        it.copy(isJustificationDetailsLoading = apiResult.isSuccess)
                    }
                } else if (apiResult is ApiResult.Success) {
                    mutableState.update {
                        it.copy(justificationDetailsSelected = apiResult.data)
                    }
                } else if (apiResult is ApiResult.Failure) {
                    mutableState.update { it.copy(error = apiResult.code) }
                }
            }
        }
    }

    /**
     * The previous file and download state are cleared first, so a stale file disappears even when
     * nothing is selected and the coroutine returns early.
     */
    private fun getJustificationFile(parentDir: File) {
        viewModelScope.launch {
            mutableState.update {
                it.copy(justificationFile = null, downloadState = ClockInDownloadState.NEUTRAL)
            }
            val justificationDetailsSelected =
                mutableState.value.justificationDetailsSelected ?: return@launch
            repository.downloadFile(
                parentDir, justificationDetailsSelected.attachmentUrl
            ).collect { apiResult ->
                when (apiResult) {
                    is ApiResult.Failure -> mutableState.update {
                        it.copy(downloadState = ClockInDownloadState.ERROR)
                    }

                    is ApiResult.Loading -> {
                        // A Loading result with isSuccess false leaves downloadState unchanged.
                        if (apiResult.isSuccess) {
                            mutableState.update {
                                it.copy(downloadState = ClockInDownloadState.LOADING)
                            }
                        }
                    }

                    is ApiResult.Success -> {
                        Log.d("ClockInRegisterViewModel", "getJustificationFile: ${apiResult.data?.absolutePath}")
                        mutableState.update {
                            it.copy(
                                justificationFile = apiResult.data,
                                downloadState = ClockInDownloadState.SUCCESS
                            )
                        }
                    }
                }
            }
        }
    }

    private fun getOfflineClockIn() {
        viewModelScope.launch {
            mutableState.update {
                // The repository result replaces the whole offline list that mergeAppointments
                // later reads.
                it.copy(offlineClockInList = repository.getOfflineClockIn())
            }
        }
    }

    /**
     * Runs on Back. Its Loading results reuse isSummaryLoading, and a Failure leaves the state as
     * it was.
     */
    private fun getPendency() {
        viewModelScope.launch {
            repository.getClockInPendency().collect { pendencyResponse ->
                when (pendencyResponse) {
                    is ApiResult.Failure -> println()
                    is ApiResult.Loading -> {
                        mutableState.update {
                            it.copy(isSummaryLoading = pendencyResponse.isSuccess)
                        }
                    }

                    is ApiResult.Success ->
                        mutableState.update {
                            // Missing data or a null finishedPoints counts as not finished.
                            it.copy(isFinishedPointsPendency = pendencyResponse.data?.finishedPoints ?: false)
                        }
                }
            }
        }
    }
}
