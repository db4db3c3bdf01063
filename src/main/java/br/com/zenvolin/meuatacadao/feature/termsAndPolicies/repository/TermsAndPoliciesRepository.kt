/*
 * Builds a cold flow that brackets the terms-and-policies request from AuthApiService with loading
 * signals and maps the response to the modal type through toModal. The flow runs on the IO
 * dispatcher, and each collection repeats the request.
 */
package br.com.zenvolin.meuatacadao.feature.termsAndPolicies.repository

import br.com.zenvolin.meuatacadao.data.extensions.callNetworkData
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.data.remote.service.AuthApiService
import br.com.zenvolin.meuatacadao.data.remote.settingsScreen.mapper.TermsAndPoliciesModal
import br.com.zenvolin.meuatacadao.data.remote.settingsScreen.mapper.toModal
import br.com.zenvolin.meuatacadao.data.remote.settingsScreen.response.TermsAndPoliciesResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class TermsAndPoliciesRepository(
    private val apiService: AuthApiService
) {
    fun getTermsAndPolicies(): Flow<ApiResult<TermsAndPoliciesModal>> =
        flow {
            emit(ApiResult.Loading(true))

            // emitAll suspends until the flow returned by callNetworkData completes, so
            // Loading(false) follows all of its results; a null response maps to null.
            emitAll((callNetworkData({ apiService.getTermsAndPolicies() },
                { response: TermsAndPoliciesResponse? ->
                    response?.toModal()
                })))

            emit(ApiResult.Loading(false))
        }.flowOn(Dispatchers.IO)
}
