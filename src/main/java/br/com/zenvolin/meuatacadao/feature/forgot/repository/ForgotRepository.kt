/*
 * Wraps three password and email recovery calls on AuthApiService as cold Flows of ApiResult. Each
 * flow emits Loading(true), then forwards the results of callNetworkData around a single service
 * call, then emits Loading(false). Nothing is requested until a collector starts the flow. The
 * class keeps no state besides the service, so each flow runs independently.
 */
package br.com.zenvolin.meuatacadao.feature.forgot.repository

import br.com.zenvolin.meuatacadao.data.extensions.callNetworkData
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.data.remote.request.forgot.ChangePasswordWithCodeRequest
import br.com.zenvolin.meuatacadao.data.remote.request.forgot.RecoveryRequest
import br.com.zenvolin.meuatacadao.data.remote.response.forgot.RecordEmailResponse
import br.com.zenvolin.meuatacadao.data.remote.response.login.LoginResponse
import br.com.zenvolin.meuatacadao.data.remote.service.AuthApiService
import br.com.zenvolin.meuatacadao.feature.forgot.model.RecoveryPasswordWithEmailRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class ForgotRepository (private val apiService: AuthApiService) {
    /**
     * Here the error code goes into `code`, while sendEmail and withCode pass it as `errorCode`.
     */
    fun getEmail(registry: String, brandId: Int): Flow<ApiResult<RecordEmailResponse>> = flow {
        // Loading(true) is emitted before the request starts, so collectors can show progress
        // first.
        emit(ApiResult.Loading(true))
        // emitAll suspends until callNetworkData's flow completes, so Loading(false) below follows
        // every forwarded result. The identity mapper passes the response through unchanged.
        emitAll(callNetworkData({
            apiService.recoverEmail(
                RecoveryRequest(
                    registry,
                    brandId
                )
            )
        }, { it }, onBodyError = { code, error ->
            emit(ApiResult.Failure(code = code, message = error.message))
        }))
        emit(ApiResult.Loading(false))
    }

    /**
     * Follows the same Loading, results, Loading sequence as getEmail, with a Unit result type.
     */
    fun sendEmail(registry: String, brandId: Int, email: String): Flow<ApiResult<Unit>> = flow {
        emit(ApiResult.Loading(true))
        emitAll(callNetworkData({
            apiService.forgotPassword(
                RecoveryPasswordWithEmailRequest(registry, brandId, email)
            )
        }, { it }, onBodyError = { code, error ->
            emit(ApiResult.Failure(message = error.message, errorCode = code))
        }))
        emit(ApiResult.Loading(false))
    }

    /**
     * Passes the caller's ChangePasswordWithCodeRequest to the service as it is, without building
     * a new request.
     */
    fun withCode(request: ChangePasswordWithCodeRequest): Flow<ApiResult<LoginResponse>> = flow {
        emit(ApiResult.Loading(true))
        emitAll(callNetworkData({
            apiService.changePasswordWithCode(
                request
            )
        }, { it }, onBodyError = { code, error ->
            emit(ApiResult.Failure(message = error.message, errorCode = code))
        }))
        emit(ApiResult.Loading(false))
    }
}
