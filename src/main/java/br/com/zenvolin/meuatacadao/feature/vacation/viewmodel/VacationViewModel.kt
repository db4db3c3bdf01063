package br.com.zenvolin.meuatacadao.feature.vacation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.zenvolin.meuatacadao.data.remote.request.vacation.VacationRequest
import br.com.zenvolin.meuatacadao.feature.vacation.repository.VacationRepository
import br.com.zenvolin.meuatacadao.feature.vacation.state.VacationState
import br.com.zenvolin.meuatacadao.feature.vacation.state.VacationUiState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel responsável por gerenciar o estado da tela de férias e processar intenções do usuário.
 *
 * Responsável por canal de Intents(ações) e MutableStateFlow(Estado representando a UI)
 */
class VacationViewModel(private val repository: VacationRepository) : ViewModel() {

    // Canal responsável por receber intents (VacationState) e processar ações do usuário/tela
    private val intentChannel = Channel<VacationState>(Channel.UNLIMITED)

    // Estado mutável interno representando a UI, atualizado a cada mudança intenção
    internal val mutableState = MutableStateFlow(VacationUiState(loading = false))

    // Estado imutável exposto para a UI observar
    val state = mutableState.asStateFlow()

    /**
     * Collection of the intent channel starts here, so intents sent right after construction are
     * not lost.
     */
    init {
        handleIntents()
    }

    // Processa os estados recebidos pelo canal de intents
    private fun handleIntents() {
        // Intents are taken one at a time in arrival order, but each load launches its own
        // coroutine, so their results can land in any order.
        intentChannel.receiveAsFlow().onEach { intent ->
            when (intent) {
                // Dismissed sets error back to -1, replacing the code a collector stored on
                // failure.
                VacationState.Dismissed -> mutableState.update { it.copy(error = -1) }
                // Failure only clears success; error keeps whatever code was last stored.
                VacationState.Failure -> mutableState.update { it.copy(success = false) }
                is VacationState.SubmitRequest -> sendVacation(intent.request)
                // Success reloads only the summary; attempts and options keep their previous
                // values.
                VacationState.Success -> loadVacationSummary()
                VacationState.Loading -> loadVacationOptions()
                VacationState.Idle -> {
                    // Inicia carregamento de resumo, tentativas e opções ao iniciar tela
                    loadVacationSummary()
                    // These three loads run concurrently and each one writes the shared loading
                    // flag.
                    loadVacationAttempt()
                    loadVacationOptions()
                }
            }

        }.launchIn(viewModelScope)
    }

    // Carrega o resumo de férias do usuário a partir da API
    private fun loadVacationSummary() {
        // Every call starts a new collection, so repeated intents can run overlapping requests.
        viewModelScope.launch {
            repository.getRequestVacationSummary().collect(VacationSummaryCollector(viewModel = this@VacationViewModel))
        }
    }

    // Carrega as opções de datas disponíveis para férias
    private fun loadVacationOptions() {
        viewModelScope.launch {
            repository.getVacationOptions().collect(VacationOptionsCollector(viewModel = this@VacationViewModel))
        }
    }


    // Carrega as tentativas de férias
    private fun loadVacationAttempt() {
        viewModelScope.launch {
            repository.getVacationAttempt().collect(VacationAttemptCollector(viewModel = this@VacationViewModel))
        }
    }

    // Envia intents (ações) para o canal de intents
    fun sendIntent(intent: VacationState) {
        // The channel is unlimited, so send never suspends, and callers do not need a coroutine.
        viewModelScope.launch {
            intentChannel.send(intent)
        }
    }

    // Envia solicitação de férias para a API
    private fun sendVacation(request: VacationRequest) {
        viewModelScope.launch {
            repository.sendVacation(request).collect(VacationSendCollector(viewModel = this@VacationViewModel))
        }
    }

}
