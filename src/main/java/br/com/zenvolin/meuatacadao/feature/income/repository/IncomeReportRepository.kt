/*
 * Wraps three income report API calls as cold flows run on the IO dispatcher. Each flow emits
 * Loading(true), then the results of callNetworkData, then Loading(false), so collectors can show
 * and clear a progress state. Only the report list is mapped to domain models.
 */
package br.com.zenvolin.meuatacadao.feature.income.repository

import br.com.zenvolin.meuatacadao.data.extensions.callNetworkData
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.data.remote.service.AppApiService
import br.com.zenvolin.meuatacadao.feature.income.mapper.toIncomeReports
import br.com.zenvolin.meuatacadao.feature.income.model.IncomeReport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class IncomeReportRepository(private val service: AppApiService) {

    /**
     * The mapper uses a safe call, so a null response body maps to null instead of throwing here.
     */
    fun getIncomeReport(): Flow<ApiResult<List<IncomeReport>>> =
        flow {
            emit(ApiResult.Loading(true))
            emitAll(
                callNetworkData(
                    { service.getIncomeReports() },
                    { it?.toIncomeReports() }
                )
            )
            // Runs only after emitAll completes, so if the network flow throws, Loading(false) is
            // never emitted.
            emit(ApiResult.Loading(false))
        }.flowOn(Dispatchers.IO)

    fun getStatusIncomeReport(): Flow<ApiResult<Boolean>> =
        flow {
            emit(ApiResult.Loading(true))
            emitAll(
                callNetworkData(
                    { service.getIncomeReportAcceptStatus() },
                    { it }
                )
            )
            emit(ApiResult.Loading(false))
        }.flowOn(Dispatchers.IO)

    fun updateStatusIncomeReport(accept: Boolean): Flow<ApiResult<Unit>> =
        flow {
            emit(ApiResult.Loading(true))
            emitAll(
                callNetworkData(
                    { service.updateIncomeReportAcceptance(accept) },
                    { it }
                )
            )
            emit(ApiResult.Loading(false))
        }.flowOn(Dispatchers.IO)
}
