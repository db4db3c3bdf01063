/*
 * Loads the logged-in user's work scale from the repository and exposes it to the UI as a
 * read-only StateFlow of WorkScaleUiState. loadWorkScale starts a coroutine in viewModelScope, so
 * it is cancelled with the ViewModel. That coroutine collects the repository flow and folds each
 * ApiResult into the one mutable state. clearState drops the error message after it has been
 * handled.
 */
package br.com.zenvolin.meuatacadao.feature.workscale.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.feature.workscale.repository.WorkScaleRepository
import br.com.zenvolin.meuatacadao.feature.workscale.state.WorkScaleUiState
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class WorkScaleViewModel(
    private val repository: WorkScaleRepository,
) : ViewModel() {

    internal lateinit var navController: NavController

    private val mutableState = MutableStateFlow(WorkScaleUiState())

    val state: StateFlow<WorkScaleUiState> = mutableState.asStateFlow()

    fun loadWorkScale() {
        viewModelScope.launch {
            // A missing login id becomes an empty string, so the request is still made rather than
            // skipped.
            val matricula = AppUtils.loginMatricula.orEmpty()
            repository.getWorkScale(matricula).collect { value ->
                when (value) {
                    is ApiResult.Success -> {
                        // Only days is replaced, so an error message set earlier stays until
                        // clearState runs.
                        mutableState.update { it.copy(days = value.data) }
                    }
                    is ApiResult.Failure -> {
                        // The message is kept in state until clearState resets it.
                        mutableState.update { it.copy(msgErrorAlert = value.message) }
                    }
                    is ApiResult.Loading -> {
                        // loading changes only on Loading emissions; Success and Failure leave
                        // it as it was.
                        mutableState.update { it.copy(loading = value.isSuccess) }
                    }
                }
            }
        }
    }

    /**
     * Only the error message is reset; days and loading keep their values.
     */
    fun clearState() {
        mutableState.update { it.copy(msgErrorAlert = null) }
    }
}
