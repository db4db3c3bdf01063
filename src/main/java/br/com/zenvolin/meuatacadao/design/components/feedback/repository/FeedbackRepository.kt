/*
 * Handles user feedback: reading and saving the hide-feedback preference goes straight to the DAO,
 * while sending a message builds a request and streams its result on the IO dispatcher.
 */
package br.com.zenvolin.meuatacadao.design.components.feedback.repository

import br.com.zenvolin.meuatacadao.HideFeedback
import br.com.zenvolin.meuatacadao.data.extensions.callNetworkDataWithDefaults
import br.com.zenvolin.meuatacadao.data.local.datastore.FeedbackPreferencesDao
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.data.remote.feedback.mapper.Feedback
import br.com.zenvolin.meuatacadao.data.remote.feedback.mapper.toFeedback
import br.com.zenvolin.meuatacadao.data.remote.feedback.request.FeedbackRequest
import br.com.zenvolin.meuatacadao.data.remote.service.AppApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class FeedbackRepository(
    private val feedbackPreferencesDao: FeedbackPreferencesDao,
    private val service: AppApiService
) {

    suspend fun loadFeedbackPreferences(): Flow<HideFeedback> = feedbackPreferencesDao.getFeedbackPreferences()

    /**
     * Emits Loading(true) first, then every result the network helper yields, then Loading(false)
     * once that inner flow completes; flowOn runs all of this upstream work on Dispatchers.IO.
     */
    fun sendFeedback(message: String): Flow<ApiResult<Feedback>> = flow {
        emit(ApiResult.Loading(true))
        val request = FeedbackRequest(message = message)
        // A null response maps to a null Feedback instead of reaching toFeedback.
        emitAll(
            callNetworkDataWithDefaults(
                { service.sendFeedback(request) },
                { response -> response?.toFeedback() }
            )
        )
        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.IO)

    suspend fun savePreference(hideFeedback: Boolean) {
        feedbackPreferencesDao.updateHideFeedback(hideFeedback)
    }
}
