/*
 * Holds the state of a screen for justifying one clock-in appointment and turns UI effects into
 * changes of that state. Callers pass a ClockInEffect to sendIntent, which queues it in a channel.
 * One collector, started when the view model is built, takes effects off the queue in order.
 * Selection, text, file and navigation effects write single fields of the state flow. Dismiss
 * sends the stored appointment, text and file through the repository and maps each API result back
 * into loading, success or error.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInAppointmentsDto
import br.com.zenvolin.meuatacadao.feature.clockin.repository.ClockInRepository
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInEffect
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInJustificationDetailState
import br.com.zenvolin.meuatacadao.feature.clockin.state.ResponseState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File

class ClockInJustificationDetailViewModel(
    private val repository: ClockInRepository,
) : ViewModel() {

    /**
     * A capacity of Int.MAX_VALUE makes the channel unlimited, so send never suspends and no
     * effect is dropped.
     */
    private val intents = Channel<ClockInEffect>(Int.MAX_VALUE)
    private val mutableState =
        MutableStateFlow(
            ClockInJustificationDetailState()
        )
    val state: StateFlow<ClockInJustificationDetailState> = mutableState.asStateFlow()

    init {
        // The collector is started here so that effects sent right after construction are already
        // consumed.
        handleIntents()
    }

    private fun handleIntents() {
        intents.receiveAsFlow()
            .onEach {
                // Effect types not listed below fall through to else and leave the state
                // unchanged.
                when (it) {
                    is ClockInEffect.DismissEffect.Dismiss -> {
                        // This launches its own coroutine, so the intent loop keeps taking effects
                        // while the request runs.
                        postJustification()
                    }

                    is ClockInEffect.UiEffect.AppointmentSelected -> {
                        setJustification(appointment = it.appointment)
                    }

                    is ClockInEffect.UiEffect.JustificationEntered -> {
                        setJustificationText(text = it.text)
                    }

                    is ClockInEffect.UiEffect.JustificationFileSelected -> {
                        setAttachment(file = it.file)
                    }

                    is ClockInEffect.UiEffect.NavigationRequested -> {
                        mutableState.update { state ->
                            state.copy(responseState = it.navigation)
                        }
                    }

                    else -> Unit
                }
            }
            .launchIn(viewModelScope)
    }

    private fun postJustification() {
        viewModelScope.launch {
            // The error is cleared before the appointment check. A retry without a selected
            // appointment therefore still removes the previous error code.
            mutableState.update { state -> state.copy(error = null) }
            // Without a selected appointment nothing is sent and no result state is written.
            val currentAppointment = state.value.appointment ?: return@launch
            val appointmentId = currentAppointment.appointments.id.toString()
            val justification = state.value.justification
            val justificationFile = state.value.justificationFile

            // Loading copies response.isSuccess into isLoading. Success sets responseState to
            // SUCCESS, and Failure stores the response code as the error.
            repository.sendJustification(
                appointmentId = appointmentId,
                justification = justification,
                justificationFile = justificationFile,
            ).collect { response ->
                mutableState.update { state ->
                    when (response) {
                        is ApiResult.Loading -> state.copy(isLoading = response.isSuccess)
                        is ApiResult.Success -> state.copy(responseState = ResponseState.SUCCESS)
                        is ApiResult.Failure -> state.copy(error = response.code)
                    }
                }
            }
        }
    }

    /**
     * Callers stay non-suspending, and effects are handled by the collector in the order the
     * channel receives them.
     */
    fun sendIntent(intent: ClockInEffect) {
        viewModelScope.launch {
            intents.send(intent)
        }
    }

    private fun setJustification(appointment: ClockInAppointmentsDto) {
        mutableState.update { it.copy(appointment = appointment) }
    }

    private fun setJustificationText(text: String) {
        mutableState.update { state ->
            state.copy(
                // Text longer than the allowed maximum keeps the previous justification
                justification = if (text.length > state.justificationMaxCount) {
                    // For example, with a maximum of 5, entering "abcdef" (6 characters) keeps the
                    // earlier text.
                    state.justification
                } else {
                    text
                },
            )
        }
    }

    /**
     * A newly selected file replaces the previous attachment.
     */
    private fun setAttachment(file: File) {
        mutableState.update { it.copy(justificationFile = file) }
    }
}
