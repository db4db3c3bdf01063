/*
 * Maps each ApiResult of the vacation date options request onto the view model's UI state. Each
 * write goes through update, which does an atomic read-modify-write, so collectors running in
 * parallel keep each other's fields.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.viewmodel

import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.feature.vacation.model.VacationOptions
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Coletor que atualiza o estado da UI com o resultado de VacationOptions
 */
class VacationOptionsCollector(private val viewModel: VacationViewModel) :
    FlowCollector<ApiResult<VacationOptions>> {

    override suspend fun emit(value: ApiResult<VacationOptions>) {
        if (value is ApiResult.Success) {
            viewModel.mutableState.update {
                it.copy(
                    options = value.data,
                    initMinDate = value.data?.initMinDate ?: -0,
                    splitOptionsVacation = value.data?.splitOptionsVacation ?: emptyList()
                )
            }
        } else if (value is ApiResult.Failure) {
            // Unlike the other collectors, a failure here sets no error code; instead it resets
            // options, the minimum date and the split options, so no earlier options remain.
            viewModel.mutableState.update {
                it.copy(
                    initMinDate = 0,
                    options = null,
                    splitOptionsVacation = emptyList()
                )
            }
        } else if (value is ApiResult.Loading) {
            // The loading flag copies the isSuccess value carried by the Loading result.
            viewModel.mutableState.update {
                it.copy(loading = value.isSuccess)
            }
        }
    }
}
