/*
 * Exposes vacation endpoints of AppApiService as cold flows of ApiResult. Each function wraps one
 * service call in the same sequence: Loading(true), every value from callNetworkData, then
 * Loading(false). A mapper lambda turns the response into a domain model, and flowOn runs the flow
 * body on Dispatchers.Default. Nothing runs until a collector subscribes, and each new collection
 * repeats the request.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.repository

import br.com.zenvolin.meuatacadao.data.extensions.callNetworkData
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.data.remote.request.vacation.VacationRequest
import br.com.zenvolin.meuatacadao.data.remote.service.AppApiService
import br.com.zenvolin.meuatacadao.feature.vacation.mapper.toVacationAttempt
import br.com.zenvolin.meuatacadao.feature.vacation.mapper.toVacationOptions
import br.com.zenvolin.meuatacadao.feature.vacation.mapper.toVacationSummary
import br.com.zenvolin.meuatacadao.feature.vacation.model.VacationAttempt
import br.com.zenvolin.meuatacadao.feature.vacation.model.VacationOptions
import br.com.zenvolin.meuatacadao.feature.vacation.model.VacationSummary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Keeps no state besides the service, so each call builds an independent flow.
 */
class VacationRepository(
    private val service: AppApiService
) {

    fun getRequestVacationSummary() = flow<ApiResult<VacationSummary>> {

        // Emitted before the request starts, so collectors see loading before any network result.
        emit(ApiResult.Loading(true))

        // The second lambda maps the raw response; ?.let skips toVacationSummary for a null
        // response and passes null on.
        emitAll(
            callNetworkData(
                { service.getVacationSummary() },
                { response ->
                    response?.let { it.toVacationSummary() }
                }
            )
        )

        // Reached only after the inner flow completes, so loading ends after its last value.
        emit(ApiResult.Loading(false))

    }.flowOn(Dispatchers.Default)

    fun getVacationAttempt() = flow<ApiResult<VacationAttempt>> {
        emit(ApiResult.Loading(true))
        emitAll(
            callNetworkData(
                { service.getVacationAttemptSummary() },
                { response ->
                    response?.let { it.toVacationAttempt() }
                }
            )
        )
        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.Default)

    fun getVacationOptions() = flow<ApiResult<VacationOptions>> {

        emit(ApiResult.Loading(true))

        emitAll(
            callNetworkData(
                { service.getVacationOptions() },
                { response ->
                    response?.let { it.toVacationOptions() }
                }
            )
        )

        emit(ApiResult.Loading(false))

    }.flowOn(Dispatchers.Default)

    fun sendVacation(request: VacationRequest) = flow<ApiResult<Unit>> {

        emit(ApiResult.Loading(true))

        // The result type is ApiResult<Unit>, so { it } passes the response through unchanged.
        emitAll(
            callNetworkData(
                { service.requestVacation(request) },
                { it }
            )
        )

        emit(ApiResult.Loading(false))

    }.flowOn(Dispatchers.Default)

}
