/*
 * Exposes the profile network calls as cold flows that run on the IO dispatcher. Each method wraps
 * one remote call in callNetworkData and places its emissions between Loading(true) and
 * Loading(false). Each mapper accepts a null response body. Feature toggles, personal data and the
 * photo upload use AppApiService, while the current user comes from AuthApiService. Nothing is
 * requested until a collector subscribes, and every new collection sends a new request.
 */
package br.com.zenvolin.meuatacadao.feature.profile.repository

import br.com.zenvolin.meuatacadao.data.extensions.callNetworkData
import br.com.zenvolin.meuatacadao.data.extensions.mediaTypeFor
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.data.remote.service.AppApiService
import br.com.zenvolin.meuatacadao.data.remote.service.AuthApiService
import br.com.zenvolin.meuatacadao.feature.profile.mapper.toFeatureToggle
import br.com.zenvolin.meuatacadao.feature.profile.mapper.toPersonalData
import br.com.zenvolin.meuatacadao.feature.profile.mapper.toPersonalDataResponse
import br.com.zenvolin.meuatacadao.feature.profile.mapper.toUserProfile
import br.com.zenvolin.meuatacadao.feature.profile.model.FeatureToggle
import br.com.zenvolin.meuatacadao.feature.profile.model.PersonalDataDto
import br.com.zenvolin.meuatacadao.feature.profile.model.UserProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Two services are injected: service handles the app endpoints, and apiService is used only by
 * getUserMe.
 */
class ProfileRepository(
    private val service: AppApiService,
    private val apiService: AuthApiService
) {
    fun getFeatureToggle(type: String): Flow<ApiResult<FeatureToggle>> = flow {
        emit(ApiResult.Loading(true))

        emitAll(
            callNetworkData(
                remote = { service.getFeatureToggle(type) },
                mapper = { dto -> dto?.toFeatureToggle() }
            )
        )

        // This is emitted only after emitAll has forwarded every value from callNetworkData, so
        // the closing loading state always follows the call's own results.
        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.IO)

    fun getPersonalData(): Flow<ApiResult<PersonalDataDto>> = flow {
        emit(ApiResult.Loading(true))

        emitAll(
            callNetworkData(
                remote = { service.getPersonalData() },
                mapper = { response ->
                    response?.toPersonalData()
                }
            )
        )

        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.IO)

    fun getUserMe(): Flow<ApiResult<UserProfile>> = flow {
        emit(ApiResult.Loading(true))

        emitAll(
            callNetworkData(
                remote = { apiService.getUserMe() },
                mapper = { response -> response?.toUserProfile() }
            )
        )

        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.IO)

    /**
     * The DTO is converted to its request form before it is sent. The emitted value is mapped from
     * the server's response, not echoed from the argument.
     */
    fun updatePersonalData(personalDataDto: PersonalDataDto): Flow<ApiResult<PersonalDataDto>> = flow {
        emit(ApiResult.Loading(true))

        emitAll(
            callNetworkData(
                remote = {
                    service.updatePersonalData(
                        personalDataDto.toPersonalDataResponse()
                    )
                },
                mapper = { response ->
                    response?.toPersonalData()
                }
            )
        )

        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.IO)

    /**
     * photoFile may be null. In that case there is no request body, and the upload receives a null
     * part.
     */
    fun updateProfilePhoto(photoFile: File?): Flow<ApiResult<Unit>> = flow {
        emit(ApiResult.Loading(true))

        emitAll(
            callNetworkData(
                remote = {
                    val mediaType = photoFile.mediaTypeFor()
                    val requestBody = photoFile?.asRequestBody(mediaType)
                    // Without a file the upload is sent with no multipart part
                    val multipartBody = requestBody?.let {
                        // The part is sent under the form field "arquivo" and keeps the file's own
                        // name as its filename.
                        MultipartBody.Part.createFormData(
                            name = "arquivo",
                            filename = photoFile?.name,
                            body = it
                        )
                    }
                    service.uploadProfilePhoto(multipartBody)
                },
                mapper = { it }
            )
        )

        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.IO)

    companion object {
    }
}
