/*
 * Wraps the two VT network calls in cold flows that run on the IO dispatcher once collected. Each
 * flow emits Loading(true), then everything callNetworkData emits for the call, then
 * Loading(false), so a collector can show progress around the result. getVtTracking maps the
 * fetched body to a VtTrackingDto, with a null body mapping to null; requestVt builds the submit
 * request from a DTO and passes the body through.
 */
package br.com.zenvolin.meuatacadao.feature.vt.repository

import br.com.zenvolin.meuatacadao.data.extensions.callNetworkData
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.data.remote.service.AppApiService
import br.com.zenvolin.meuatacadao.feature.vt.mapper.toVtTracking
import br.com.zenvolin.meuatacadao.feature.vt.mapper.toVtTrackingRequest
import br.com.zenvolin.meuatacadao.feature.vt.model.VtTrackingDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class VtRepository(private val service: AppApiService) {

    fun getVtTracking(): Flow<ApiResult<VtTrackingDto>> = flow {
        emit(ApiResult.Loading(true))
        emitAll(
            callNetworkData(
                { service.getVtTracking() },
                { body -> body?.toVtTracking() }
            )
        )
        // emitAll suspends until the call's flow completes, so this comes after whatever
        // callNetworkData emitted.
        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.IO)

    /**
     * The request is built from the DTO plus the caller's collaboratorType and typeAction; the body
     * is returned unmapped.
     */
    fun requestVt(vtTrackingDto: VtTrackingDto, collaboratorType: Int, typeAction: String): Flow<ApiResult<Unit>> = flow {
        emit(ApiResult.Loading(true))
        emitAll(
            callNetworkData(
                { service.submitVtTracking(vtTrackingDto.toVtTrackingRequest(collaboratorType, typeAction)) },
                { it }
            )
        )
        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.IO)
}
