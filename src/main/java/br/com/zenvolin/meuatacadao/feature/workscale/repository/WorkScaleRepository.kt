/*
 * Fetches a registry's work scale from the authenticated API and exposes it as a cold Flow of
 * ApiResult. Each collection emits Loading(true), then whatever callNetworkDataWithDefaults emits
 * for the call, its mapping to WorkScale items and failures with an error body, then
 * Loading(false).
 */
package br.com.zenvolin.meuatacadao.feature.workscale.repository

import br.com.zenvolin.meuatacadao.data.extensions.callNetworkDataWithDefaults
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.data.remote.service.AuthApiService
import br.com.zenvolin.meuatacadao.feature.workscale.model.WorkScale
import br.com.zenvolin.meuatacadao.feature.workscale.model.toScaleItems
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class WorkScaleRepository(
    private val apiService: AuthApiService
) {

    /**
     * Nothing runs until the flow is collected, and each collection repeats the request.
     */
    fun getWorkScale(
        registry: String,
    ): Flow<ApiResult<ArrayList<WorkScale>>> =
        flow {
            emit(ApiResult.Loading(true))

            // emitAll suspends until the inner flow completes, so the Loading(false) below follows
            // every network result.
            emitAll(
                callNetworkDataWithDefaults(
                    {
                        apiService.getWorkScale(registry)
                    },
                    { workScaleResponse ->
                        workScaleResponse?.toScaleItems()
                    },
                    onFailureWithBody = { collector, code, bodyError ->
                        collector.emit(
                            ApiResult.Failure(
                                message = bodyError.message,
                                errorCode = code
                            )
                        )
                    }
                )
            )

            // Not reached if the inner flow throws, since the exception ends this flow first.
            emit(ApiResult.Loading(false))
        }
}
