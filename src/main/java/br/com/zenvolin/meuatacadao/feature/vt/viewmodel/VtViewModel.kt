/*
 * Runs the VT screen: callers push VtState intents through sendIntent into a channel, a collector
 * started at construction dispatches each one, and repository results are merged into one
 * VtUiState exposed read-only. Idle fetches tracking data, Tracking submits a request, and
 * Dismissed sets error to -1. Each fetch or request runs in its own viewModelScope coroutine, so
 * their updates can interleave.
 */
package br.com.zenvolin.meuatacadao.feature.vt.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.feature.vt.model.VtTrackingDto
import br.com.zenvolin.meuatacadao.feature.vt.repository.VtRepository
import br.com.zenvolin.meuatacadao.feature.vt.state.VtState
import br.com.zenvolin.meuatacadao.feature.vt.state.VtUiState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class VtViewModel(private val vtRepository: VtRepository) : ViewModel() {

    /**
     * Unlimited capacity means send never suspends; intents queue in order until handleIntents
     * takes them.
     */
    private val intentChannel = Channel<VtState>(Channel.UNLIMITED)
    private val uiStateFlow = MutableStateFlow(VtUiState(loading = false))
    val uiState: StateFlow<VtUiState> = uiStateFlow.asStateFlow()

    init {
        // Starts the only consumer of intentChannel; without it, sent intents would stay queued
        // and never reach the repository.
        handleIntents()
    }

    private fun getVtTracking() {
        viewModelScope.launch {
            // Each update copies the previous state, so a Success leaves any earlier error in
            // place, and Loading writes its isSuccess into loading.
            vtRepository.getVtTracking().collect { result ->
                when (result) {
                    is ApiResult.Success -> uiStateFlow.update { it.copy(vtTrackingDto = result.data) }
                    is ApiResult.Failure -> uiStateFlow.update { it.copy(error = result.code) }
                    is ApiResult.Loading -> uiStateFlow.update { it.copy(loading = result.isSuccess) }
                }
            }
        }
    }

    private fun handleIntents() {
        intentChannel.receiveAsFlow()
            .onEach { intent ->
                when (intent) {
                    is VtState.VtStateIdle -> getVtTracking()
                    is VtState.VtStateTracking -> {
                        // Every Tracking intent launches a new request, even if an earlier one is
                        // still collecting.
                        requestVt(intent.vtTrackingDto, intent.collaboratorType, intent.typeAction)
                    }

                    is VtState.VtStateDismissed -> uiStateFlow.update { it.copy(error = -1) }
                }
            }
            .launchIn(viewModelScope)
    }

    private fun requestVt(vtTracking: VtTrackingDto, collaboratorType: Int, typeAction: String) {
        viewModelScope.launch {
            vtRepository.requestVt(vtTracking, collaboratorType, typeAction).collect { result ->
                when (result) {
                    is ApiResult.Success -> uiStateFlow.update { it.copy(requestSuccess = true) }
                    is ApiResult.Failure -> uiStateFlow.update { it.copy(error = result.code, requestSuccess = false) }
                    is ApiResult.Loading -> {
                        uiStateFlow.update {
                            it.copy(loading = result.isSuccess)
                        }
                    }
                }
            }

        }
    }

    fun sendIntent(intent: VtState) {
        // send is a suspend function, so it needs a coroutine; with unlimited capacity it returns
        // at once.
        viewModelScope.launch { intentChannel.send(intent) }
    }
}
