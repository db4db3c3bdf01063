/*
 * Wraps remote calls from two API services and one local token store for the home feature. Most
 * methods build a cold flow on Dispatchers.IO that emits Loading(true), then every result from
 * callNetworkData, then Loading(false). callNetworkData gets the call to make and a lambda that
 * maps its response. Nothing runs until a flow is collected, and each new collection repeats the
 * request. getFirebaseToken and sendFirebaseToken skip this wrapping.
 */
package br.com.zenvolin.meuatacadao.feature.home.repository

import br.com.zenvolin.meuatacadao.Token
import br.com.zenvolin.meuatacadao.data.extensions.callNetworkData
import br.com.zenvolin.meuatacadao.data.local.datastore.firebase.FirebasePreferencesDao
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.data.remote.request.firebasetoken.FirebaseTokenRequest
import br.com.zenvolin.meuatacadao.data.remote.service.AppApiService
import br.com.zenvolin.meuatacadao.data.remote.service.AuthApiService
import br.com.zenvolin.meuatacadao.feature.home.mapper.toFeatureToggle
import br.com.zenvolin.meuatacadao.feature.home.mapper.toFeedPagination
import br.com.zenvolin.meuatacadao.feature.home.mapper.toQtAnnouncements
import br.com.zenvolin.meuatacadao.feature.home.model.FeatureToggle
import br.com.zenvolin.meuatacadao.feature.home.model.FeedPagination
import br.com.zenvolin.meuatacadao.feature.home.model.QtAnnouncements
import br.com.zenvolin.meuatacadao.feature.profile.mapper.toPersonalData
import br.com.zenvolin.meuatacadao.feature.profile.mapper.toPersonalDataResponse
import br.com.zenvolin.meuatacadao.feature.profile.mapper.toUserProfile
import br.com.zenvolin.meuatacadao.feature.profile.model.PersonalDataDto
import br.com.zenvolin.meuatacadao.feature.profile.model.UserProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * service handles most calls; apiService is used only by getUserMe and setRememberMeLaterPassword.
 */
class HomeRepository(
    private val service: AppApiService,
    private val apiService: AuthApiService,
    private val firebasePreferencesDao: FirebasePreferencesDao
) {

    fun getClockInPermission(): Flow<ApiResult<Boolean>> = flow {
        // Emitted before the request starts, so a collector can show progress before any network
        // result arrives.
        emit(ApiResult.Loading(true))

        emitAll(
            callNetworkData(
                { service.getClockInPermission() },
                { it }
            )
        )

        // Runs only after emitAll returns, so an exception thrown inside it stops the flow before
        // Loading(false) is emitted.
        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.IO)

    fun getFeatureToggle(type: String): Flow<ApiResult<FeatureToggle>> = flow {
        emit(ApiResult.Loading(true))

        emitAll(
            callNetworkData(
                { service.getFeatureToggle(type = type) },
                { response ->
                    response?.toFeatureToggle()
                }
            )
        )
        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.IO)

    fun getFeedPaginationList(page: Int, size: Int): Flow<ApiResult<FeedPagination>> =
        flow {
            emit(ApiResult.Loading(true))

            emitAll(
                callNetworkData(
                    { service.getFeedPage(page, size) },
                    { response ->
                        response?.toFeedPagination()
                    }
                )
            )
            emit(ApiResult.Loading(false))
        }.flowOn(Dispatchers.IO)

    /**
     * Returns the store's flow directly, with no Loading states and no dispatcher switch.
     */
    suspend fun getFirebaseToken(): Flow<Token?> = firebasePreferencesDao.getFirebasePreferences()

    fun getPersonalData(): Flow<ApiResult<PersonalDataDto>> = flow {
        emit(ApiResult.Loading(true))

        emitAll(
            callNetworkData(
                { service.getPersonalData() },
                { response -> response?.toPersonalData() }
            )
        )
        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.IO)

    fun getQtAnnouncements(): Flow<ApiResult<QtAnnouncements>> = flow {
        emit(ApiResult.Loading(true))

        emitAll(
            callNetworkData(
                { service.getAnnouncementCounts() },
                { response ->
                    response?.toQtAnnouncements()
                }
            )
        )
        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.IO)

    /**
     * Goes through apiService (AuthApiService), not service as most neighbouring methods do.
     */
    fun getUserMe(): Flow<ApiResult<UserProfile>> = flow {
        emit(ApiResult.Loading(true))
        emitAll(
            callNetworkData(
                { apiService.getUserMe() },
                { response ->
                    response?.toUserProfile()
                }
            )
        )
        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.IO)

    fun likeByPostId(postId: Int): Flow<ApiResult<Unit>> =
        flow {
            emit(ApiResult.Loading(true))
            emitAll(
                callNetworkData<Unit, Unit>(
                    { service.likePost(postId) },
                    { it }
                )
            )
            emit(ApiResult.Loading(false))
        }.flowOn(Dispatchers.IO)

    /**
     * Not a flow: the request runs at once in the caller's coroutine and dispatcher, the reply is
     * discarded, and any exception reaches the caller.
     */
    suspend fun sendFirebaseToken(token: String) {
        // The request is built empty and its token is then set through its mutable property.
        val request = FirebaseTokenRequest().apply {
            this.token = token
        }

        service.registerFirebaseToken(request)
    }

    fun setRememberMeLaterPassword(value: Long): Flow<ApiResult<Unit>> = flow {
        emit(ApiResult.Loading(true))

        emitAll(
            callNetworkData(
                { apiService.alertPasswordExpiry(value) },
                { Unit }
            )
        )
        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.IO)

    fun updatePersonalData(personalDataDto: PersonalDataDto): Flow<ApiResult<PersonalDataDto>> = flow {
        emit(ApiResult.Loading(true))

        emitAll(
            callNetworkData(
                { service.updatePersonalData(personalDataDto.toPersonalDataResponse()) },
                { response -> response?.toPersonalData() }
            )
        )
        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.IO)

}
