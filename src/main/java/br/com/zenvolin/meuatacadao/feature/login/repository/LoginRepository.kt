/*
 * Turns login, registration, brand, profile and access-revalidation API calls into cold flows that
 * run on the IO dispatcher. Each method builds its flow in the same order: it emits Loading(true),
 * forwards every result from callNetworkDataWithDefaults with emitAll, and then emits
 * Loading(false). The network call happens only when a collector subscribes, and each collection
 * makes its own request. The only state is the two injected services: AuthApiService backs four
 * methods, and AppApiService backs only revalidateAccess.
 */
package br.com.zenvolin.meuatacadao.feature.login.repository

import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.data.extensions.callNetworkDataWithDefaults
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.data.remote.request.login.LoginRequest
import br.com.zenvolin.meuatacadao.data.remote.request.login.RegistryRequest
import br.com.zenvolin.meuatacadao.data.remote.request.login.RevalidateLoginRequest
import br.com.zenvolin.meuatacadao.data.remote.response.login.LoginResponse
import br.com.zenvolin.meuatacadao.data.remote.response.login.RegistryResponse
import br.com.zenvolin.meuatacadao.data.remote.service.AppApiService
import br.com.zenvolin.meuatacadao.data.remote.service.AuthApiService
import br.com.zenvolin.meuatacadao.feature.login.mapper.toAccessStatus
import br.com.zenvolin.meuatacadao.feature.login.mapper.toBrand
import br.com.zenvolin.meuatacadao.feature.login.model.Brand
import br.com.zenvolin.meuatacadao.feature.login.model.RevalidateAccessDto
import br.com.zenvolin.meuatacadao.feature.profile.mapper.toUserProfile
import br.com.zenvolin.meuatacadao.feature.profile.model.UserProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class LoginRepository(private val service: AppApiService, private val apiService: AuthApiService) {

    fun callLogin(loginRequest: LoginRequest) : Flow<ApiResult<LoginResponse>> {
        return flow {
            // Loading(true) goes out before any request, so a collector can show progress at once.
            emit(ApiResult.Loading(true))
            emitAll(
                callNetworkDataWithDefaults({ apiService.login(loginRequest) },
                    {
                        // This mapper returns its input unchanged, so the emitted LoginResponse is
                        // exactly what responseMapper produced.
                        it
                    },
                    responseMapper = { response ->
                        if (response.code() == 200) {
                            response.body()
                        } else {
                            null
                        }
                    },
                    onFailureWithBody = { networkResult, code, error ->
                        networkResult.emit(ApiResult.Failure(message = error.message, errorCode = code))
                    }
                )
            )
            // This line runs only after the forwarded flow finishes normally, so if emitAll
            // throws, no Loading(false) follows.
            emit(ApiResult.Loading(false))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Follows the same flow shape and 200-only body rule as callLogin, but calls validateRegistry.
     */
    fun callRegistry(registryRequest: RegistryRequest) : Flow<ApiResult<RegistryResponse>> {
        return flow {
            emit(ApiResult.Loading(true))
            emitAll(
                callNetworkDataWithDefaults({ apiService.validateRegistry(registryRequest) },
                    {
                        // This is a pass-through, so the registry result comes straight from
                        // responseMapper.
                        it
                    },
                    responseMapper = { response ->
                        if (response.code() == 200) {
                            response.body()
                        } else {
                            null
                        }
                    },
                    onFailureWithBody = { networkResult, code, error ->
                        networkResult.emit(ApiResult.Failure(message = error.message, errorCode = code))
                    }
                )
            )
            // This closes the loading state once the registry results have been forwarded.
            emit(ApiResult.Loading(false))
        }.flowOn(Dispatchers.IO)
    }

    fun getBrands(): Flow<ApiResult<List<Brand>?>> {
        return flow<ApiResult<List<Brand>?>> {
            emit(ApiResult.Loading(true))
            // Failures here carry string resource ids instead of server text: 999 selects
            // error_connection and any other code selects error_generic.
            emitAll(
                callNetworkDataWithDefaults(
                    { apiService.getBrands() },
                    {
                        // Brands whose useApp is false are dropped. For example, three DTOs
                        // flagged true, false, true give two Brand items, and a null list stays
                        // null.
                        it?.mapNotNull { brandDto ->
                                if(brandDto.useApp){
                                    brandDto.toBrand()
                                } else {
                                    null
                                }
                            }
                    },
                    onFailure = { networkResult, code->
                        when(code){
                            // 999 marks a connection failure
                            999 -> networkResult.emit(ApiResult.Failure(code = R.string.error_connection))
                            else -> networkResult.emit(ApiResult.Failure(code = R.string.error_generic))
                        }
                    }
                )
            )
            // Loading(false) follows the brand list or the failure, whichever the forwarded flow
            // produced.
            emit(ApiResult.Loading(false))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Unlike the other methods, this passes no failure callback or responseMapper of its own.
     */
    fun getUserMe(): Flow<ApiResult<UserProfile>> {
        return flow {
            emit(ApiResult.Loading(true))
            emitAll(
                callNetworkDataWithDefaults(
                    { apiService.getUserMe() },
                    {
                        // A null response stays null; otherwise it is converted with
                        // toUserProfile.
                        it?.let { response ->
                            response.toUserProfile()
                        }
                    }
                )
            )
            emit(ApiResult.Loading(false))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * This is the only method that uses AppApiService rather than AuthApiService.
     */
    fun revalidateAccess(request: RevalidateLoginRequest): Flow<ApiResult<RevalidateAccessDto>> {
        return flow {
            emit(ApiResult.Loading(true))
            emitAll(
                callNetworkDataWithDefaults(
                    { service.revalidateLogin(request) },
                    { response ->
                        response?.let {
                            // The response is mapped to RevalidateAccessDto through
                            // toAccessStatus. A null response skips the mapping.
                            it.toAccessStatus()
                        }
                    },
                    onFailure = { networkResult, code ->
                        when (code) {
                            // 999 marks a connection failure
                            999 -> networkResult.emit(
                                ApiResult.Failure(code = R.string.error_connection)
                            )

                            else -> networkResult.emit(
                                ApiResult.Failure(code = R.string.error_generic)
                            )
                        }
                    }
                )
            )
            // This ends the loading state after the revalidation result or the resource-id failure
            // has been forwarded.
            emit(ApiResult.Loading(false))
        }.flowOn(Dispatchers.IO)
    }
}
