/*
 * Folds each profile result from a flow into the home view model's shared mutableUiState. On
 * success it reads the profile's email and phone update statuses, password alerts, expiry days and
 * email flag, builds a Portuguese expiry message, and passes the status values to the view model's
 * helpers to set the update and alert flags. On failure it stores only the error code. Loading
 * emissions leave the state unchanged.
 */
package br.com.zenvolin.meuatacadao.feature.home.viewmodel

import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.feature.profile.model.UserProfile
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class PasswordStatusCollector(
    private val homeViewModel: HomeViewModel
) : FlowCollector<ApiResult<UserProfile>> {

    override suspend fun emit(value: ApiResult<UserProfile>) {
        when (value) {

            is ApiResult.Success -> {
                val profile = value.data
                // A null profile makes every derived value null, so the message below becomes an
                // empty string.
                val statusEmail = profile?.statusUpdateEmail
                val statusPhone = profile?.statusUpdatePhone
                val alerts = profile?.passwordAlerts
                val expireDays = profile?.expireDays
                val hasEmail = profile?.hasEmail

                // For example, 0 gives the "today" message, 1 gives the singular "dia", and 5
                // gives "5 dias"; negative values also fall into the plural branch.
                val alertMessage = when {
                    expireDays == null -> ""
                    expireDays == 0 -> "Sua senha expira hoje."
                    expireDays == 1 -> "Sua senha será inativada em $expireDays dia."
                    else -> "Sua senha será inativada em $expireDays dias."
                }

                homeViewModel.mutableUiState.update { state ->
                    state.copy(
                        needUpdatePersonalData = homeViewModel.needsPersonalDataUpdate(statusEmail, statusPhone),
                        showAlertChangePassword = homeViewModel.buildHasVisibleAlerts(expireDays, alerts),
                        daysOfExpire = alertMessage,
                        hasEmail = hasEmail
                    )
                }
            }

            is ApiResult.Failure -> {
                // Fields set by an earlier success stay in place.
                homeViewModel.mutableUiState.update { state ->
                    state.copy(
                        error = value.code
                    )
                }
            }

            is ApiResult.Loading -> Unit
        }
    }
}
