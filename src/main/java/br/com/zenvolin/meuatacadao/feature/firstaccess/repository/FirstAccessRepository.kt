/*
 * Turns the personal-data validation call into a cold Flow of ApiResult that emits loading on,
 * then the network outcome from callNetworkData, then loading off, with the whole block run on the
 * IO dispatcher through flowOn.
 */
package br.com.zenvolin.meuatacadao.feature.firstaccess.repository

import br.com.zenvolin.meuatacadao.data.extensions.callNetworkData
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.data.remote.service.AuthApiService
import br.com.zenvolin.meuatacadao.feature.firstaccess.model.ValidadePersonalRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class FirstAccessRepository(private val apiService: AuthApiService) {

    suspend fun validadeData(
        request: ValidadePersonalRequest
    ): Flow<ApiResult<Unit>> {
        return flow {
            emit(ApiResult.Loading(true))
            // Relays every result callNetworkData emits. Only an HTTP 200 response yields its
            // body, and any other code maps to null. A body error is emitted as a Failure with
            // code -1 and the error's message.
            emitAll(
                callNetworkData(
                    { apiService.validatePersonalDataOnly(request) },
                    responseMapper = { response ->
                        if (response.code() == 200) {
                            return@callNetworkData response.body()
                        }
                        null
                    },
                    onBodyError = { _, errorMessage ->
                        emit(
                            ApiResult.Failure(
                                code = -1,
                                message = errorMessage.message
                            )
                        )
                    }
                )
            )
            // Runs only after emitAll returns, so loading off always comes after the network
            // result.
            emit(ApiResult.Loading(false))
        }.flowOn(Dispatchers.IO)
    }

}
