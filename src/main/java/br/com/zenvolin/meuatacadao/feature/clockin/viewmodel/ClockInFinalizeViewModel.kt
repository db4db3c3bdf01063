/*
 * Drives the clock-in finalize screen: UI code posts ClockInAction values through sendIntent, a
 * single collector started in init routes each one to a handler, and handlers collect
 * ClockInFinalizeRepository flows and fold each ApiResult into one ClockInFinalizeState exposed as
 * state. Competitions, the summary and the appointments for a competition date load in separate
 * coroutines. Two private flags keep the shared isLoading true while either the competitions or
 * the summary request still reports loading. Server appointments are merged with offline clock-ins
 * held in state, and a numeric status is turned into the title, icon and colour shown in the
 * summary.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.viewmodel

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.data.remote.response.clockin.control.ClockInFinalizeApproveRequest
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInAppointmentsDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInCompetitionDto
import br.com.zenvolin.meuatacadao.feature.clockin.repository.ClockInFinalizeRepository
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInAction
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInFinalizeState
import br.com.zenvolin.meuatacadao.feature.clockin.state.SummaryStatusContent
import br.com.zenvolin.meuatacadao.feature.home.model.ClockIn
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Offline clock-ins join an appointment row only when the row's day text has exactly this
 * year-month-day form.
 */
private const val DATE_FORMAT = "yyyy-MM-dd"
/**
 * 24-hour time text appended to a row's pending list, for example 14:05 for a check-in at five
 * past two in the afternoon.
 */
private const val HOUR_FORMAT = "HH:mm"

class ClockInFormViewModel(
    private val repository: ClockInFinalizeRepository
) : ViewModel() {
    /**
     * An unlimited buffer means send never suspends, and the one collector from handleIntents
     * takes actions out in arrival order.
     */
    private val intents: Channel<ClockInAction> = Channel(Channel.UNLIMITED)
    private val mutableState: MutableStateFlow<ClockInFinalizeState> =
        MutableStateFlow(ClockInFinalizeState())
    /**
     * Read-only view for the UI; only this view model writes through mutableState.
     */
    val state: StateFlow<ClockInFinalizeState> = mutableState.asStateFlow()
    /**
     * True while the competitions request reports loading. getCompetitionsSummary reads it so that
     * one request finishing does not switch off a spinner the other still needs.
     */
    private var competitionsLoading = false
    /**
     * Same role for the summary request, read by getCompetitions.
     */
    private var summaryLoading = false

    /**
     * Starts the collector once per instance; actions sent before it runs stay buffered in the
     * channel.
     */
    init { handleIntents() }

    private fun handleIntents() {
        // Actions are dispatched one at a time, but most handlers launch their own coroutine, so
        // their network work can overlap and finish in any order.
        intents.receiveAsFlow().onEach {
            when (it) {
                is ClockInAction.CompetitionAction -> when (val action: ClockInAction.CompetitionAction = it) {
                    is ClockInAction.CompetitionAction.CompetitionChanged -> onCompetitionChange(
                        competitionDate = action.competitionDate
                    )
                    is ClockInAction.CompetitionAction.ClockInAppointmentsAction -> {
                        getClockInAppointments(competitionDate = action.competitionDate)
                    }
                    is ClockInAction.CompetitionAction.CompetitionReset -> {
                        // A reset reloads only the competition list; summary and appointments
                        // already in state are left unchanged.
                        getCompetitions()
                    }
                    is ClockInAction.CompetitionAction.CompetitionSummaryAction -> {
                        getCompetitionsSummary(competitionDate = action.competitionDate)
                    }
                }
                is ClockInAction.JustificationAction -> when (val action: ClockInAction.JustificationAction = it) {
                    is ClockInAction.JustificationAction.SendJustificationClicked -> {
                        sendJustification(action.currentJustification)
                    }
                }
                is ClockInAction.SelectionAction -> when (val action: ClockInAction.SelectionAction = it) {
                    is ClockInAction.SelectionAction.ClearCompetition -> {
                        setResetShowSuccessDialog()
                    }
                    is ClockInAction.SelectionAction.StatusChange -> {
                        setSummaryStatus(action.status)
                    }
                    is ClockInAction.SelectionAction.SelectCompetition -> {
                        setOnSelectCompetition(action.competition)
                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Starts the three loads for a new competition date side by side. Competitions and summary
     * share isLoading through the two flags, while appointments report on isRegisterLoading.
     */
    private fun onCompetitionChange(competitionDate: String) {
        viewModelScope.launch {
            val getCompetitionsJob = launch {
                getCompetitions()
            }
            val getCompetitionsSummaryJob = launch {
                getCompetitionsSummary(competitionDate = competitionDate)
            }
            val getClockInAppointmentsJob = launch {
                getClockInAppointments(competitionDate = competitionDate)
            }
            getCompetitionsJob.join()
            getCompetitionsSummaryJob.join()
            getClockInAppointmentsJob.join()
        }
    }

    /**
     * Entry point for the UI; the send runs in a coroutine, so the caller never waits.
     */
    fun sendIntent(intent: ClockInAction) {
        viewModelScope.launch { intents.send(intent) }
    }

    private fun sendJustification(request: ClockInFinalizeApproveRequest) {
        viewModelScope.launch {
            // Clears showSuccessDialog before the request, so a dialog left from an earlier send
            // is not shown again. Success sets it back to true, and it stays set until
            // ClearCompetition resets it.
            mutableState.update { it.copy(isLoading = false, showSuccessDialog = false) }
            repository.setClockInFinalizedApprove(request)
                .collect { result ->
                    when (result) {
                        is ApiResult.Loading ->
                            mutableState.update { it.copy(isLoading = result.isSuccess) }
                        is ApiResult.Failure ->
                            mutableState.update { it.copy(error = result.code) }
                        is ApiResult.Success ->
                            mutableState.update { it.copy(showSuccessDialog = true) }
                    }
                }
        }
    }

    private fun setOnSelectCompetition(competition: ClockInCompetitionDto) {
        viewModelScope.launch {
            // Stores the competition as given; getCompetitions later swaps it for the matching
            // item from a refreshed list, or for null if that list no longer has its id.
            mutableState.update { it.copy(selectedCompetition = competition) }
        }
    }

    private fun setResetShowSuccessDialog() {
        viewModelScope.launch {
            mutableState.update { it.copy(showSuccessDialog = false) }
        }
    }

    /**
     * Runs directly on the collector without launching. Codes 1 and 7 both give the waiting
     * content, 3 gives sent, 5 approved and 6 the blocked form of refused; any other code, for
     * example 4, falls to the else branch.
     */
    private fun setSummaryStatus(status: Int) {
        when (status) {
            1 -> mutableState.update {
                it.copy(summaryStatusContent = waitingStatus())
            }
            7 -> mutableState.update {
                it.copy(summaryStatusContent = waitingStatus())
            }
            3 -> mutableState.update {
                it.copy(summaryStatusContent = sentStatus())
            }
            5 -> mutableState.update {
                it.copy(summaryStatusContent = approvedStatus())
            }
            6 -> mutableState.update {
                it.copy(summaryStatusContent = blockedRefusedStatus())
            }
            // Any other status is shown as refused
            else -> mutableState.update {
                it.copy(summaryStatusContent = refusedStatus())
            }
        }
    }

    /**
     * Adds each offline clock-in's hour to the pending list of the row for its day. For example, a
     * check-in at 14:05 whose date formats to a row's day text adds "14:05" to that row.
     * Formatting uses the default locale and time zone.
     */
    private fun mergeAppointments(
        offlineClockIns: List<ClockIn>,
        currentList: List<ClockInAppointmentsDto>
    ): List<ClockInAppointmentsDto> {
        val dateFormat = SimpleDateFormat(DATE_FORMAT, Locale.getDefault())
        val hourFormat = SimpleDateFormat(HOUR_FORMAT, Locale.getDefault())
        // Only the list is copied; the DTO objects are shared, so the add writes into the same row
        // objects passed in as currentList.
        val modifiableList = currentList.toMutableList()
        offlineClockIns.forEach { clockIn ->
            val dateNumerical = dateFormat.format(clockIn.checkInDate)
            val hour = hourFormat.format(clockIn.checkInDate)
            // The first row for that day wins. A clock-in whose day has no row is dropped, and two
            // clock-ins on one day add two hours to the same row.
            val index = modifiableList.indexOfFirst { it.day == dateNumerical }
            if (index >= 0) modifiableList[index].appointments.appointmentsPendingDescription.add(hour)
        }
        return modifiableList
    }

    private fun approvedStatus() = SummaryStatusContent(
        title = R.string.clockin_finalize_summary_status_approved,
        icon = R.drawable.ic_check_approved,
        backgroundColor = AppColors.surface
    )

    /**
     * Shares its title with refusedStatus but uses its own icon and colour, so status 6 looks
     * different from the other refused codes.
     */
    private fun blockedRefusedStatus() = SummaryStatusContent(
        title = R.string.clockin_finalize_summary_status_refused,
        icon = R.drawable.ic_blocked_refused,
        backgroundColor = Color(0xFFE95757)
    )

    private fun refusedStatus() = SummaryStatusContent(
        title = R.string.clockin_finalize_summary_status_refused,
        icon = R.drawable.ic_timer_sent,
        backgroundColor = AppColors.errorLight
    )

    private fun sentStatus() = SummaryStatusContent(
        title = R.string.clockin_finalize_summary_status_sent,
        icon = R.drawable.ic_timer_sent,
        backgroundColor = AppColors.errorLight
    )

    private fun waitingStatus() = SummaryStatusContent(
        title = R.string.clockin_finalize_summary_status_waiting,
        icon = R.drawable.ic_info_circle,
        backgroundColor = Color(0xFFF5C92C)
    )

    /**
     * Failures go to justificationError and loading goes to isRegisterLoading, which keeps this
     * load out of the shared isLoading.
     */
    private fun getClockInAppointments(competitionDate: String) {
        viewModelScope.launch {
            repository.getClockInAppointments(competitionDate)
                .collect { result ->
                    when (result) {
                        is ApiResult.Loading ->
                            mutableState.update { it.copy(isRegisterLoading = result.isSuccess) }
                        is ApiResult.Failure ->
                            mutableState.update { it.copy(justificationError = result.code) }
                        is ApiResult.Success -> {
                            // The offline list is read from state when the response arrives;
                            // offline clock-ins added later are merged only on the next load. A
                            // null payload yields an empty merged list.
                            val mapResult = mergeAppointments(
                                mutableState.value.offlineClockInList, result.data.orEmpty().toList()
                            )
                            mutableState.update { it.copy(clockInAppointmentsDto = mapResult) }
                        }
                    }
                }
        }
    }

    private fun getCompetitions() {
        viewModelScope.launch {
            // Resets this request's flag and sets isLoading from the summary flag alone, so a
            // summary that is still loading keeps the spinner on. Clearing competitions to null
            // lets the UI tell "not loaded yet" apart from the empty list that a null payload
            // produces.
            competitionsLoading = false
            mutableState.update {
                it.copy(competitionsError = null, isLoading = summaryLoading, competitions = null)
            }
            repository.getClockInCompetitions().collect { result ->
                when (result) {
                    is ApiResult.Failure ->
                        mutableState.update { it.copy(competitionsError = result.code) }
                    is ApiResult.Loading -> {
                        competitionsLoading = result.isSuccess
                        // For example, competitions sending Loading(false) while summaryLoading is
                        // still true leaves isLoading true.
                        mutableState.update { it.copy(isLoading = competitionsLoading || summaryLoading) }
                    }
                    is ApiResult.Success -> {
                        mutableState.update {
                            it.copy(competitions = result.data?.toList() ?: emptyList())
                        }
                        // Keep the selection only if it is still part of the refreshed list
                        mutableState.update {
                            // Looking the selection up by id also replaces the old object with the
                            // refreshed item from the new list.
                            val selected = it.competitions?.find { item ->
                                item.id == it.selectedCompetition?.id
                            }
                            it.copy(selectedCompetition = selected)
                        }
                    }
                }
            }
        }
    }

    private fun getCompetitionsSummary(competitionDate: String) {
        viewModelScope.launch {
            // Mirrors getCompetitions: this request's flag is reset, the competitions flag alone
            // decides isLoading at first, and the summary is cleared to null until the new one
            // arrives.
            summaryLoading = false
            mutableState.update {
                it.copy(competitionSummaryError = null, isLoading = competitionsLoading, competitionSummary = null)
            }
            repository.getClockInFinalizedSummary(competitionDate)
                .collect { result ->
                    when (result) {
                        is ApiResult.Failure ->
                            mutableState.update { it.copy(competitionSummaryError = result.code) }
                        is ApiResult.Loading -> {
                            summaryLoading = result.isSuccess
                            // For example, the summary sending Loading(false) while
                            // competitionsLoading is still true keeps isLoading true.
                            mutableState.update { it.copy(isLoading = competitionsLoading || summaryLoading) }
                        }
                        is ApiResult.Success ->
                            mutableState.update { it.copy(competitionSummary = result.data) }
                    }
                }
        }
    }
}
