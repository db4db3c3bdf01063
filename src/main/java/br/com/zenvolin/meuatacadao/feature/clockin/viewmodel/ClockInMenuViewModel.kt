/*
 * Holds the clock-in menu screen state and turns side-effect intents into repository calls that
 * update it. Callers pass intents to sendIntent, which queues them on a channel. A collector
 * started in init reads them in order and hands each to a handler. The fetch handlers collect
 * repository flows and copy Success, Failure and Loading results into one MutableStateFlow, which
 * is exposed read-only as uiState. Navigation intents only set or clear fields of that state.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.feature.clockin.repository.ClockInRepository
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInMenuState
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInMenuStatus
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInSideEffect
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ClockInMenuViewModel(private val repository: ClockInRepository) : ViewModel() {

    /**
     * With unlimited capacity, send never suspends, so intents are queued rather than dropped
     * while the collector is busy with an earlier one.
     */
    private val intents: Channel<ClockInSideEffect> = Channel(Channel.UNLIMITED)

    private val mutableState = MutableStateFlow(ClockInMenuState())
    val uiState: StateFlow<ClockInMenuState> = mutableState.asStateFlow()

    /**
     * Starts the single intent collector at construction, so every intent sent afterwards is
     * consumed by it.
     */
    init {
        handleIntents()
    }

    private fun getPendency() {
        viewModelScope.launch {
            repository.fetchPendency().collect { result ->
                when (result) {
                    is ApiResult.Success -> {
                        // The payload may be null. In that case both pendency flags fall back to
                        // false. A Failure leaves the state unchanged.
                        val pendency = result.data
                        mutableState.update { state ->
                            state.copy(
                                isJustifiablePointsPendency = pendency?.justifiablePoints ?: false,
                                isFinishedPointsPendency = pendency?.finishedPoints ?: false
                            )
                        }
                    }

                    is ApiResult.Failure -> Unit
                    is ApiResult.Loading -> mutableState.update { state -> state.copy(isLoading = result.isSuccess) }
                }
            }
        }
    }

    /**
     * Launched in viewModelScope, so no send happens once the ViewModel's scope is cancelled.
     */
    fun sendIntent(intent: ClockInSideEffect) {
        viewModelScope.launch { intents.send(intent) }
    }

    //#region Methods
    private fun getCompetitions() {
        viewModelScope.launch {
            // Clears loading, error, both lists and navigation before fetching, so an old list or
            // tab is not shown while competitions load. On Success a null list becomes an empty
            // one and navigation switches to COMPETITION. On Failure the result code is stored in
            // justificationError.
            mutableState.update { state ->
                state.copy(
                    isLoading = false,
                    justificationError = null,
                    justifications = null,
                    competitions = null,
                    navigation = null
                )
            }
            repository.fetchCompetitions().collect { result ->
                when (result) {
                    is ApiResult.Success -> mutableState.update { state ->
                        state.copy(
                            competitions = result.data?.toList() ?: emptyList(),
                            navigation = ClockInMenuStatus.COMPETITION
                        )
                    }

                    is ApiResult.Failure -> mutableState.update { state -> state.copy(justificationError = result.code) }
                    is ApiResult.Loading -> mutableState.update { state -> state.copy(isLoading = result.isSuccess) }
                }
            }
        }
    }

    private fun getJustifications() {
        viewModelScope.launch {
            // Applies the same reset as getCompetitions. Then, on Success, justifications is set
            // (null becomes empty) and navigation becomes JUSTIFICATION. On Failure the code goes
            // to justificationError.
            mutableState.update { state ->
                state.copy(
                    isLoading = false,
                    justificationError = null,
                    justifications = null,
                    competitions = null,
                    navigation = null
                )
            }
            repository.fetchJustifications().collect { result ->
                when (result) {
                    is ApiResult.Success -> mutableState.update { state ->
                        state.copy(
                            justifications = result.data?.toList() ?: emptyList(),
                            navigation = ClockInMenuStatus.JUSTIFICATION
                        )
                    }

                    is ApiResult.Failure -> mutableState.update { state -> state.copy(justificationError = result.code) }
                    is ApiResult.Loading -> mutableState.update { state -> state.copy(isLoading = result.isSuccess) }
                }
            }
        }
    }

    /**
     * Runs directly on the collector without launching, and a null status clears navigation.
     */
    private fun setTab(status: ClockInMenuStatus?) {
        mutableState.update { state -> state.copy(navigation = status) }
    }

    private fun setResetCompetitions() {
        viewModelScope.launch {
            mutableState.update { state -> state.copy(competitions = null) }
        }
    }

    private fun setResetJustifications() {
        viewModelScope.launch {
            mutableState.update { state -> state.copy(justifications = null) }
        }
    }
    //#endregion

    //#region Intents
    private fun handleIntents() {
        // receiveAsFlow lets this one collector take each intent exactly once, in send order.
        // Handlers that launch a coroutine return at once, so fetches from successive intents can
        // run at the same time and their state updates may interleave.
        intents
            .receiveAsFlow()
            .onEach {
                // Each subtype maps to exactly one handler. Flow Close loads justifications, Reset
                // loads competitions and Retry reloads pendency. Navigation Close clears
                // justifications, Back clears competitions, and Navigation sets the tab.
                when (it) {
                    is ClockInSideEffect.ClockInFlowEffect.Close -> getJustifications()
                    is ClockInSideEffect.ClockInFlowEffect.Reset -> getCompetitions()
                    is ClockInSideEffect.ClockInFlowEffect.Retry -> getPendency()
                    is ClockInSideEffect.ClockInNavigationEffect.Close -> setResetJustifications()
                    is ClockInSideEffect.ClockInNavigationEffect.Back -> setResetCompetitions()
                    is ClockInSideEffect.ClockInNavigationEffect.Navigation -> setTab(it.navigation)
                }
            }
            .launchIn(viewModelScope)
    }
    //#endregion

}
