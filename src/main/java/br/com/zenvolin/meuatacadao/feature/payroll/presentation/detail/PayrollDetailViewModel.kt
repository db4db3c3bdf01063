/*
 * Turns screen intents into repository calls and publishes their results as one state flow.
 * Intents sent through sendIntent are queued in a channel. A collector started in init reads them
 * in order and routes each one to the load, download or dismiss handler. Each of these handlers
 * collects a repository flow and copies every Loading, Success or Failure result into the shared
 * state.
 */
package br.com.zenvolin.meuatacadao.feature.payroll.presentation.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.feature.payroll.PayrollRepository
import java.io.File
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PayrollDetailViewModel(
    private val repository: PayrollRepository
) : ViewModel() {

    /**
     * Unlimited capacity means send never waits for room, so intents queue in the order they
     * arrive.
     */
    private val intents = Channel<PayrollDetailIntent>(Channel.UNLIMITED)

    /**
     * Single source of truth; every handler changes it only through update with copy, so
     * concurrent handlers do not overwrite each other's fields.
     */
    private val state = MutableStateFlow(PayrollDetailV2State(loading = false))

    val stateFlow: StateFlow<PayrollDetailV2State> = state.asStateFlow()

    init {
        handleIntents()
    }

    /**
     * Each call launches its own collection, so repeated calls run side by side and all of them
     * write into the same state.
     */
    fun getPayrollById(payrollId: Long) {
        viewModelScope.launch {
            repository.getPayrollById(payrollId).collect {
                when (it) {
                    is ApiResult.Loading -> {
                        // loading follows the Loading result's isSuccess flag rather than being
                        // forced to true.
                        state.update { state -> state.copy(loading = it.isSuccess) }
                    }

                    is ApiResult.Success -> {
                        state.update { state -> state.copy(payrollDto = it.data) }
                    }

                    is ApiResult.Failure -> state.update { state -> state.copy(error = it.code) }
                }
            }
        }
    }

    /**
     * Reaches the same state as a payroll load, so a PDF Loading result also changes the shared
     * loading flag.
     */
    fun getPayrollPdf(parentDir: File,fileId: Long, fileName: String) {
        viewModelScope.launch {
            repository.getPayrollPdfById(parentDir,fileId, fileName).collect {
                when (it) {
                    is ApiResult.Loading -> {
                        state.update { state -> state.copy(loading = it.isSuccess) }
                    }

                    is ApiResult.Success -> {
                        state.update { state ->
                            state.copy(payrollPdf = it.data)
                        }
                    }

                    is ApiResult.Failure -> {
                        // Stays set until a DismissErrorIntent clears it, and does not touch the
                        // error field used for load failures.
                        state.update { state -> state.copy(showPdfError = true) }
                    }
                }
            }
        }
    }

    /**
     * launchIn ties the collector to viewModelScope. Each handler only launches a coroutine and
     * returns, so a slow download does not hold up later intents.
     */
    private fun handleIntents() {
        intents.receiveAsFlow()
            .onEach {
                when (it) {
                    is PayrollDetailIntent.DownloadPdfIntent -> getPayrollPdf(it.parentDir, it.fileId, it.fileName)
                    is PayrollDetailIntent.LoadPayrollIntent -> getPayrollById(it.payrollId)
                    PayrollDetailIntent.DismissErrorIntent -> dismissErrorState()
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Clears only the PDF error; a load failure code in error is left as it is.
     */
    private fun dismissErrorState() {
        state.update { it.copy(showPdfError = false) }
    }

    /**
     * Sending happens inside a coroutine so callers never suspend, and it is skipped once
     * viewModelScope has been cancelled.
     */
    fun sendIntent(intent: PayrollDetailIntent) {
        viewModelScope.launch {
            intents.send(intent)
        }
    }

}
