/*
 * Wraps four clock-in API calls (appointments, competitions, finalized summary and approval) in
 * cold flows that run on the IO dispatcher. Each flow emits Loading(true), then everything
 * callNetworkData emits for its call, then Loading(false). Each call passes callNetworkData a
 * request lambda and a lambda that maps the raw response to DTOs. No request is sent until a
 * collector subscribes.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.repository

import br.com.zenvolin.meuatacadao.data.extensions.callNetworkData
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.data.remote.response.clockin.control.ClockInFinalizeApproveRequest
import br.com.zenvolin.meuatacadao.data.remote.service.AppApiService
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInAppointmentsDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInCompetitionDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInSummaryDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.toClockInAppointmentsDtos
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.toClockInSummaryDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.toCompetitionDtoList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The only state is the injected service, so every method returns an independent flow that can be
 * collected repeatedly, repeating the request each time.
 */
class ClockInFinalizeRepository(private val service: AppApiService) {

    fun getClockInAppointments(competence: String): Flow<ApiResult<List<ClockInAppointmentsDto>>> = flow {
        emit(ApiResult.Loading(true))

        // A null response maps to null; otherwise null entries left after conversion are dropped
        // from the list.
        emitAll(
            callNetworkData(
                { service.getClockInAppointments(competence) },
                { response -> response?.let { dtoList -> dtoList.toClockInAppointmentsDtos().filterNotNull() } }
            )
        )
        // Sent only after the inner flow completes, so an exception from callNetworkData ends the
        // flow without Loading(false).
        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.IO)

    /**
     * The suspend modifier only requires a coroutine caller; the network call still waits for
     * collection.
     */
    suspend fun getClockInCompetitions(): Flow<ApiResult<List<ClockInCompetitionDto>>> = flow {
        emit(ApiResult.Loading(true))

        emitAll(
            callNetworkData(
                { service.getClockInCompetitions() },
                { response -> response?.toCompetitionDtoList() }
            )
        )
        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.IO)

    suspend fun getClockInFinalizedSummary(competence: String): Flow<ApiResult<ClockInSummaryDto>> = flow {
        emit(ApiResult.Loading(true))

        emitAll(
            callNetworkData(
                { service.getClockInSummaryFinalized(competence) },
                { response -> response?.let { dto -> dto.toClockInSummaryDto() } }
            )
        )
        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.IO)

    /**
     * The identity mapping passes the service's response through unchanged.
     */
    suspend fun setClockInFinalizedApprove(request: ClockInFinalizeApproveRequest): Flow<ApiResult<Unit>> = flow {
        emit(ApiResult.Loading(true))

        emitAll(
            callNetworkData(
                { service.approveClockIn(request) },
                { it }
            )
        )
        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.IO)
}
