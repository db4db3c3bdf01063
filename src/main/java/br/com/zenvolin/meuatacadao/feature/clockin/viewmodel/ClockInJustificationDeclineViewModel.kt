/*
 * Backs a screen where a justification for declining a clock-in is edited and sent. The UI passes
 * actions to sendIntent, which queues them in an unbounded channel. The collector started from
 * init reads that channel and routes each action to a handler. Every handler writes into the one
 * StateFlow exposed as state. The repository call's ApiResult stream sets the loading flag, stores
 * an error code or raises the success dialog flag.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.data.remote.response.clockin.control.ClockInFinalizeApproveRequest
import br.com.zenvolin.meuatacadao.feature.clockin.repository.ClockInFinalizeRepository
import br.com.zenvolin.meuatacadao.feature.clockin.state.JustificationDeclineAction
import br.com.zenvolin.meuatacadao.feature.clockin.state.JustificationDeclineState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ClockInJustificationDeclineViewModel(
    private val repository: ClockInFinalizeRepository
) : ViewModel() {

    /**
     * Unlimited capacity means send never suspends, so each coroutine started by sendIntent
     * finishes at once.
     */
    private val intentChannel = Channel<JustificationDeclineAction>(Channel.UNLIMITED)
    private val mutableState = MutableStateFlow(JustificationDeclineState())
    val state = mutableState.asStateFlow()

    init {
        // Collection starts as soon as the view model exists, so actions sent before the screen
        // observes state are still handled.
        handleIntents()
    }

    fun handleIntents() {
        intentChannel
            .receiveAsFlow()
            .onEach { intent ->
                when (intent) {
                    is JustificationDeclineAction.JustificationEditAction.JustificationCleared -> resetShowSuccessDialog()
                    is JustificationDeclineAction.JustificationEditAction.JustificationChanged -> setJustification(intent.justification)
                    is JustificationDeclineAction.SendAction.DeclineSendJustificationClicked -> sendJustification(intent.currentJustification)
                }
            }
            .launchIn(viewModelScope)
    }

    fun resetShowSuccessDialog() {
        viewModelScope.launch {
            mutableState.update {
                it.copy(
                    showSuccessDialog = false
                )
            }
        }
    }

    fun sendIntent(intent: JustificationDeclineAction) {
        viewModelScope.launch {
            intentChannel.send(intent)
        }
    }

    private fun sendJustification(request: ClockInFinalizeApproveRequest) {
        viewModelScope.launch {
            // Clears the previous error and success flag before the call, so an earlier result is
            // not shown while the new one is pending.
            mutableState.update {
                it.copy(
                    isLoading = false,
                    currentJustification = null,
                    showSuccessDialog = false,
                    error = null
                )
            }
            // Collects until the repository flow completes or viewModelScope is cancelled. A
            // Failure keeps only its code in state.
            repository.setClockInFinalizedApprove(request).collect { result ->
                when (result) {
                    is ApiResult.Loading -> mutableState.update { it.copy(isLoading = result.isSuccess) }
                    is ApiResult.Failure -> mutableState.update { it.copy(error = result.code) }
                    is ApiResult.Success -> mutableState.update { it.copy(showSuccessDialog = true) }
                }
            }
        }
    }

    /**
     * Stores the typed text as given, with no trimming or validation.
     */
    private fun setJustification(justification: String) {
        viewModelScope.launch {
            mutableState.update {
                it.copy(justification = justification)
            }
        }
    }
}
