/*
 * Turns each ApiResult into a state change in the view model. Success stores its data as
 * deleteAccount, Failure stores its code as error, and Loading stores its isSuccess as loading.
 * Each branch calls update with copy, so every other field in the state keeps its value.
 */
package br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.viewmodel

import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class RemoteResultCollector(
    private val viewModel: SettingsAndAdjustmentsViewModel
) : FlowCollector<ApiResult<Unit>> {
    override suspend fun emit(value: ApiResult<Unit>) {
        when (value) {
            is ApiResult.Success -> {
                viewModel.mutableState.update {
                    it.copy(deleteAccount = value.data)
                }
            }
            is ApiResult.Failure -> {
                viewModel.mutableState.update {
                    it.copy(error = value.code)
                }
            }
            is ApiResult.Loading -> {
                viewModel.mutableState.update {
                    it.copy(loading = value.isSuccess)
                }
            }
        }
    }
}
