/*
 * Applies each ApiResult of the vacation summary request to the view model's UI state; the view
 * model collects it on the first load and again after a Success intent.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.viewmodel

import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.feature.vacation.model.VacationSummary
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Coletor que atualiza o estado da UI com o resultado de VacationSummary
 */
class VacationSummaryCollector(private val viewModel: VacationViewModel) :
    FlowCollector<ApiResult<VacationSummary>> {

    override suspend fun emit(value: ApiResult<VacationSummary>) {
        if (value is ApiResult.Success) {
            viewModel.mutableState.update {
                // When data is null, status stays null, whereas registration falls back to 0.
                it.copy(
                    summary = value.data,
                    status = value.data?.requestVacationAppIdStatus,
                    registration = value.data?.registration ?: 0
                )
            }
        } else if (value is ApiResult.Failure) {
            viewModel.mutableState.update {
                // A failure records only the error code and leaves any earlier summary in place.
                it.copy(error = value.code)
            }
        } else if (value is ApiResult.Loading) {
            viewModel.mutableState.update {
                it.copy(loading = value.isSuccess)
            }
        }
    }
}
