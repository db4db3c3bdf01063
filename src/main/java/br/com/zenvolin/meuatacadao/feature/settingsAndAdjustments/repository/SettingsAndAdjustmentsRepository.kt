/*
 * Deletes the account by calling the app service's cancelAccount and exposes the outcome as a cold
 * flow of ApiResult values, bracketed by Loading(true) and Loading(false). Nothing runs until
 * collection, and flowOn moves the whole block, network call included, onto Dispatchers.Default.
 */
package br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.repository

import br.com.zenvolin.meuatacadao.data.extensions.callNetworkDataWithDefaults
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.data.remote.service.AppApiService
import br.com.zenvolin.meuatacadao.data.remote.service.AuthApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SettingsAndAdjustmentsRepository(
    private val service: AppApiService,
    private val apiService: AuthApiService,
) {

    fun deleteAccount(): Flow<ApiResult<Unit>> = flow {
        emit(ApiResult.Loading(true))
        emitAll(
            callNetworkDataWithDefaults({ service.cancelAccount() }, { it })
        )
        // Reached only after the inner flow completes normally; an exception from it ends this
        // flow before loading is switched off.
        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.Default)
}
