/*
 * Reflects the outcome of submitting a vacation request in the view model's UI state: success
 * raises the success flag, failure stores the error code, and loading sets the loading flag.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.viewmodel

import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Coletor que atualiza o estado da UI com o resultado do envio de férias
 */
class VacationSendCollector(private val viewModel: VacationViewModel) :
    FlowCollector<ApiResult<Unit>> {

    override suspend fun emit(value: ApiResult<Unit>) {
        if (value is ApiResult.Success) {
            viewModel.mutableState.update {
                // This only ever sets success to true; the view model's Failure intent sets it
                // back to false.
                it.copy(success = true)
            }
        } else if (value is ApiResult.Failure) {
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
