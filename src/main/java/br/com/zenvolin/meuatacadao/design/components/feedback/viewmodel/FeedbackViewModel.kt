/*
 * Turns queued feedback intents into repository calls and publishes the results as a state flow.
 * Callers pass intents to sendIntent, which puts them on an unbounded channel. A single collector
 * started in init reads them in order and hands each to sendFeedback or updateShowFeedback. Each
 * handler launches its own coroutine in viewModelScope, so a new intent does not wait for the
 * previous one to finish.
 */
package br.com.zenvolin.meuatacadao.design.components.feedback.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.design.components.feedback.repository.FeedbackRepository
import br.com.zenvolin.meuatacadao.design.components.feedback.state.FeedbackIntent
import br.com.zenvolin.meuatacadao.design.components.feedback.state.FeedbackUiState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FeedbackViewModel(
    private val feedbackRepository: FeedbackRepository
) : ViewModel() {

    /**
     * Unlimited capacity means send never suspends, so the coroutine in sendIntent finishes at
     * once.
     */
    private val intents = Channel<FeedbackIntent>(Channel.UNLIMITED)
    private val state = MutableStateFlow(FeedbackUiState(loading = false))

    val uiState: StateFlow<FeedbackUiState> = state.asStateFlow()

    init {
        // Starts the channel's collector once, when the view model is constructed.
        handleIntents()
    }

    // Routes every queued intent to its handler for the lifetime of the view model.
    fun handleIntents() {
        intents.receiveAsFlow().onEach { intent ->
            when (intent) {
                is FeedbackIntent.Message -> sendFeedback(intent.msg)
                is FeedbackIntent.ShowFeedback -> updateShowFeedback(intent.visible)
            }
        }.launchIn(viewModelScope)
    }

    private fun sendFeedback(message: String) {
        viewModelScope.launch {
            // Each emission from the repository flow changes one field through copy and keeps the
            // others as they were.
            feedbackRepository.sendFeedback(message).collect { result ->
                when (result) {
                    is ApiResult.Success -> {
                        state.update {
                            it.copy(feedback = result.data)
                        }
                    }

                    is ApiResult.Failure -> {
                        state.update {
                            it.copy(error = result.code)
                        }
                    }

                    is ApiResult.Loading -> {
                        state.update {
                            // The loading flag takes the value of the Loading result's isSuccess
                            // field. The Success and Failure branches leave loading unchanged.
                            it.copy(loading = result.isSuccess)
                        }
                    }
                }
            }
        }
    }

    fun sendIntent(intent: FeedbackIntent) {
        // Runs in a coroutine because Channel.send is a suspend function and this method is called
        // from non-suspending code.
        viewModelScope.launch {
            intents.send(intent)
        }
    }

    private fun updateShowFeedback(visible: Boolean) {
        viewModelScope.launch {
            // Only stores the preference; the published state is not changed here.
            feedbackRepository.savePreference(visible)
        }
    }
}
