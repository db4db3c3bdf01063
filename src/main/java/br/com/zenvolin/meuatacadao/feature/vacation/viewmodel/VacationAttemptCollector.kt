/*
 * Turns each ApiResult of the vacation attempt request into an update of the view model's shared
 * UI state; VacationViewModel creates one to collect the repository's attempt flow.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.viewmodel

import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.feature.vacation.model.VacationAttempt
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Coletor que atualiza o estado da UI com o resultado de VacationAttempt
 */
class VacationAttemptCollector(private val viewModel: VacationViewModel) :
    FlowCollector<ApiResult<VacationAttempt>> {

    override suspend fun emit(value: ApiResult<VacationAttempt>) {
        // With null data, attempt becomes null while balance and attempts fall back to 0.
        if (value is ApiResult.Success) {
            viewModel.mutableState.update {
                it.copy(
                    attempt = value.data,
                    balance = value.data?.balance ?: 0,
                    attempts = value.data?.attempts ?: 0
                )
            }
        } else if (value is ApiResult.Failure) {
            // Only the error code changes, so earlier attempt data is kept.
            viewModel.mutableState.update {
                it.copy(error = value.code)
            }
        } else if (value is ApiResult.Loading) {
            viewModel.mutableState.update {
                it.copy(loading = value.isSuccess)
            }
        }
    }
}
