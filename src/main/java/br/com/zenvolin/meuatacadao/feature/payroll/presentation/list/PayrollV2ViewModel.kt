/*
 * Turns payroll screen intents into repository requests and merges their results into one
 * observable state. Callers pass PayrollIntent values to sendIntent, which queues them in a
 * channel. A single coroutine started in init reads the channel in order. For each network intent
 * it starts an async job and awaits it, so the next intent waits until that request's flow has
 * finished collecting. Each request has its own collector, which maps Success, Failure and Loading
 * results onto copies of the shared MutableStateFlow that the UI reads through uiState.
 */
package br.com.zenvolin.meuatacadao.feature.payroll.presentation.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.zenvolin.meuatacadao.AtacadaoApplication
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.feature.home.model.FeatureToggle
import br.com.zenvolin.meuatacadao.feature.payroll.PayrollRepository
import br.com.zenvolin.meuatacadao.feature.payroll.data.PayrollAcceptanceResponse
import br.com.zenvolin.meuatacadao.feature.payroll.domain.PayrollV2Dto
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PayrollV2ViewModel(
    private val repository: PayrollRepository
) : ViewModel() {

    /**
     * With UNLIMITED capacity the buffer never fills, so send never suspends and queued intents
     * are never dropped.
     */
    private val intents = Channel<PayrollIntent>(Channel.UNLIMITED)

    /**
     * Only loading is given here; every other field starts at the default that PayrollV2State
     * declares.
     */
    private val stateFlow = MutableStateFlow(PayrollV2State(loading = false))
    /**
     * Read-only view for the UI; only this class writes state, always through stateFlow.update on
     * a copy.
     */
    val uiState: StateFlow<PayrollV2State> = stateFlow.asStateFlow()

    init {
        // Starts the one consumer of the intent channel, which then runs for as long as
        // viewModelScope is active.
        handleIntents()
    }

    /**
     * Returns a Deferred that completes only when the repository's toggle flow for the "filial"
     * key completes; handleIntents awaits it.
     */
    private fun getFeatureToggle() = viewModelScope.async {
        repository.getFeatureToggle("filial").collect(FeatureToggleCollector())
    }

    /**
     * Used by Retry; unlike the V2 fetch, a successful result here never sets isAuthenticated.
     */
    private fun getPayrollsV1() = viewModelScope.async {
        repository.getPayrollsV1().collect(PayrollsV1Collector())
    }

    /**
     * Used by Authenticate; a Success result also marks the state as authenticated.
     */
    private fun getPayrollsV2() = viewModelScope.async {
        repository.getPayrollsV2().collect(PayrollsV2Collector())
    }

    fun sendIntent(intent: PayrollIntent) {
        // Each call launches its own small coroutine, so the caller never waits for the intent to
        // be handled.
        viewModelScope.launch { intents.send(intent) }
    }

    private fun handleIntents() {
        // Intents are handled one at a time, because every network branch awaits its job; a
        // repository flow that keeps emitting would hold back all later intents.
        intents.receiveAsFlow().onEach { intent ->
            when (intent) {
                is PayrollIntent.Authenticate -> getPayrollsV2().await()
                is PayrollIntent.Retry -> getPayrollsV1().await()
                is PayrollIntent.Confirm -> hasPayrollEnabled().await()
                is PayrollIntent.PermissionChange -> updatePayrollPermission(intent.enabled).await()
                is PayrollIntent.Refresh -> stateFlow.update {
                    // Refresh writes -1 into the same error field that failed requests fill with
                    // their code.
                    it.copy(
                        error = -1,
                        loading = false
                    )
                }

                is PayrollIntent.LoadFeatureToggle -> getFeatureToggle().await()
                is PayrollIntent.Dismiss -> stateFlow.update {
                    // Dismiss clears only the list and the toggle; isAuthenticated, error and the
                    // permission fields keep their values.
                    it.copy(payrollsDto = null, featureToggle = null)
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Used by Confirm to read whether payroll access is currently accepted.
     */
    private fun hasPayrollEnabled() = viewModelScope.async {
        repository.hasPayrollEnabled().collect(PayrollEnabledCollector())
    }

    // Sends the new payroll permission to the repository
    private fun updatePayrollPermission(enabled: Boolean) = viewModelScope.async {
        // The enabled flag comes straight from the PermissionChange intent.
        repository.updatePayrollPermission(enabled).collect(PayrollPermissionCollector())
    }

    private inner class FeatureToggleCollector : FlowCollector<ApiResult<FeatureToggle>> {
        override suspend fun emit(value: ApiResult<FeatureToggle>) {
            handleFeatureToggle(value)
        }

        private fun handleFeatureToggle(result: ApiResult<FeatureToggle>) {
            // Loading results are ignored, so fetching the toggle never changes the loading flag.
            // A failure stores its code but leaves any earlier featureToggle in place.
            when (result) {
                is ApiResult.Success -> stateFlow.update {
                    it.copy(featureToggle = result.data)
                }
                is ApiResult.Failure -> stateFlow.update {
                    it.copy(
                        error = result.code
                    )
                }
                is ApiResult.Loading -> return
            }
        }
    }

    private inner class PayrollsV1Collector :
        FlowCollector<ApiResult<List<PayrollV2Dto>>> {
        override suspend fun emit(value: ApiResult<List<PayrollV2Dto>>) {
            handlePayrollsV1(value)
        }

        private fun handlePayrollsV1(result: ApiResult<List<PayrollV2Dto>>) {
            when (result) {
                is ApiResult.Success -> stateFlow.update {
                    // A Success with null data still stores a non-null list, so every successful
                    // fetch leaves payrollsDto non-null.
                    it.copy(
                        payrollsDto = result.data ?: emptyList()
                    )
                }

                is ApiResult.Failure -> stateFlow.update {
                    it.copy(error = result.code)
                }

                is ApiResult.Loading -> stateFlow.update {
                    // loading changes only on Loading results and takes their isSuccess value;
                    // Success and Failure never reset it themselves.
                    it.copy(
                        loading = result.isSuccess
                    )
                }
            }
        }
    }

    private inner class PayrollsV2Collector :
        FlowCollector<ApiResult<List<PayrollV2Dto>>> {
        override suspend fun emit(value: ApiResult<List<PayrollV2Dto>>) {
            handlePayrollsV2(value)
        }

        private fun handlePayrollsV2(result: ApiResult<List<PayrollV2Dto>>) {
            when (result) {
                is ApiResult.Success -> stateFlow.update {
                    // Nothing in this class sets isAuthenticated back to false, not even Dismiss.
                    it.copy(
                        isAuthenticated = true,
                        payrollsDto = result.data ?: emptyList()
                    )
                }

                is ApiResult.Failure -> stateFlow.update {
                    it.copy(error = result.code)
                }

                is ApiResult.Loading -> stateFlow.update {
                    it.copy(
                        loading = result.isSuccess
                    )
                }
            }
        }
    }

    // Collector for Payroll Enabled Status
    private inner class PayrollEnabledCollector :
        FlowCollector<ApiResult<PayrollAcceptanceResponse?>> {
        override suspend fun emit(value: ApiResult<PayrollAcceptanceResponse?>) {
            handlePayrollEnabled(value)
        }

        private fun handlePayrollEnabled(result: ApiResult<PayrollAcceptanceResponse?>) {
            when (result) {
                is ApiResult.Success -> {
                    // A Success with a null body returns early and changes no state.
                    val response = result.data ?: return
                    val accepted: Boolean = response.accepted
                    val message: String? = response.message
                    stateFlow.update {
                        // When the server sends no message, the switch text falls back to the
                        // payroll_v2_allow_payroll string resource.
                        it.copy(
                            isPayrollEnabled = accepted,
                            messageSwitch = message
                                ?: AtacadaoApplication.appContext()
                                    .getString(R.string.payroll_v2_allow_payroll)
                        )
                    }
                }

                is ApiResult.Failure -> stateFlow.update {
                    // Unlike the other collectors, this failure path leaves error untouched; it
                    // turns the switch off and clears its text.
                    it.copy(
                        isPayrollEnabled = false,
                        messageSwitch = null
                    )
                }

                is ApiResult.Loading -> stateFlow.update {
                    it.copy(
                        loading = result.isSuccess
                    )
                }
            }
        }
    }

    // Collector for Payroll Permission Update
    private inner class PayrollPermissionCollector :
        FlowCollector<ApiResult<PayrollAcceptanceResponse?>> {
        override suspend fun emit(value: ApiResult<PayrollAcceptanceResponse?>) {
            handlePermissionUpdate(value)
        }

        private fun handlePermissionUpdate(result: ApiResult<PayrollAcceptanceResponse?>) {
            when (result) {
                is ApiResult.Success -> {
                    // As in the status check, a Success with a null body leaves the state
                    // unchanged.
                    val response = result.data ?: return
                    val accepted: Boolean = response.accepted
                    val message: String? = response.message
                    stateFlow.update {
                        // Unlike the status check, a null message is kept as null here. An accepted
                        // change raises permissionUpdated, which the screen shows once as a dialog.
                        it.copy(isPayrollEnabled = accepted, messageSwitch = message, permissionUpdated = accepted)
                    }
                }

                is ApiResult.Failure -> stateFlow.update {
                    // On failure isPayrollEnabled keeps its previous value; only the error code
                    // changes.
                    it.copy(error = result.code)
                }

                is ApiResult.Loading -> stateFlow.update {
                    it.copy(
                        loading = result.isSuccess
                    )
                }
            }
        }
    }
}
