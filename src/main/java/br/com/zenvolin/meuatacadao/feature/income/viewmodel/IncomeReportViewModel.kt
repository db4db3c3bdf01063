/*
 * Turns the repository's flows for the income report and its status into a single screen state.
 * Intents go into an unbounded channel, and one collector, started when the view model is built,
 * drains them. Each request collects a repository flow and maps its loading, success and failure
 * results into copies of the shared state flow. A successful status update sets both status flags
 * and then reloads the status and the report.
 */
package br.com.zenvolin.meuatacadao.feature.income.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.feature.income.repository.IncomeReportRepository
import br.com.zenvolin.meuatacadao.feature.income.state.IncomeIntent
import br.com.zenvolin.meuatacadao.feature.income.state.IncomeReportUIState
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class IncomeReportViewModel(private val incomeReportRepository: IncomeReportRepository) : ViewModel() {

    /**
     * With unlimited capacity, send never suspends, so the coroutine in sendIntent only enqueues
     * the intent.
     */
    private val intents = Channel<IncomeIntent>(Channel.UNLIMITED)

    private val uiState = MutableStateFlow(IncomeReportUIState())
    val uiStateFlow: StateFlow<IncomeReportUIState> = uiState.asStateFlow()

    init {
        handleIntents()
    }

    private fun handleIntents() {
        // onEach handles intents in sequence, and each await holds back the next intent until the
        // current request's flow completes. For ClearError, error becomes -1 rather than null.
        intents.receiveAsFlow().onEach { intent ->
            when (intent) {
                is IncomeIntent.FetchIncomeReport -> getIncomeReport().await()
                is IncomeIntent.FetchStatus -> getStatusIncomeReport().await()
                is IncomeIntent.UpdateStatus -> updateStatusIncomeReport(intent.value).await()
                is IncomeIntent.ClearError -> uiState.update { it.copy(error = -1) }
            }
        }.launchIn(viewModelScope)
    }

    fun refresh() {
        // Status is fetched first and the report second, each awaited. This runs outside the
        // intent queue, so it can overlap an intent that is already in progress.
        viewModelScope.launch {
            getStatusIncomeReport().await()
            getIncomeReport().await()
        }
    }

    fun sendIntent(intent: IncomeIntent) {
        viewModelScope.launch { intents.send(intent) }
    }

    private fun getIncomeReport(): Deferred<Unit> {
        return viewModelScope.async {
            incomeReportRepository.getIncomeReport().collect { response ->
                when (response) {
                    is ApiResult.Loading -> {
                        // The loading flag is taken as is from the Loading result's isSuccess
                        // field.
                        uiState.update { it.copy(loading = response.isSuccess) }
                    }

                    is ApiResult.Success -> {
                        // A successful report also sets isAuthenticated to true, and nothing in
                        // this view model sets it back to false.
                        uiState.update { it.copy( incomeReport = response.data, isAuthenticated = true) }

                    }

                    is ApiResult.Failure -> {
                        // Only error changes here, so loading keeps whatever value the last
                        // Loading result gave it.
                        uiState.update { it.copy( error = response.code) }
                    }
                }
            }
        }
    }

    private fun getStatusIncomeReport(): Deferred<Unit> {
        return viewModelScope.async {
            // A Success result with null data sets status to false.
            incomeReportRepository.getStatusIncomeReport().collect { response ->
                when (response) {
                    is ApiResult.Failure -> uiState.update { it.copy( error = response.code) }
                    is ApiResult.Loading -> uiState.update { it.copy( loading = response.isSuccess) }
                    is ApiResult.Success -> uiState.update { it.copy( status = response.data ?: false) }
                }
            }
        }
    }

    private fun updateStatusIncomeReport(value: Boolean): Deferred<Unit> {
        return viewModelScope.async {
            incomeReportRepository.updateStatusIncomeReport(value).collect { response ->
                when (response) {
                    is ApiResult.Failure -> uiState.update { it.copy( error = response.code) }
                    is ApiResult.Loading -> uiState.update { it.copy( loading = response.isSuccess) }
                    is ApiResult.Success -> {
                        // Both flags take the requested value, not any data returned by the
                        // server.
                        uiState.update {
                            it.copy(
                                status = value,
                                responseStatus  = value
                            )
                        }
                        // refresh launches its own coroutine, so this request completes without
                        // waiting for the reload, and the next intent can start in the meantime.
                        refresh()
                    }
                }
            }
        }
    }
}
