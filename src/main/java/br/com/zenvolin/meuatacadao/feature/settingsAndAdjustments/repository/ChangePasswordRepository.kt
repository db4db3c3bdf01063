/*
 * Fetches password-rule limits and submits password changes or personal-data checks through
 * AuthApiService, exposing each call as a Flow of ApiResult. Every method brackets its work with
 * Loading(true) and Loading(false) and puts the emissions of callNetworkData in between, so
 * collectors see the loading state, then the result, then loading off. Only getRules turns the
 * response into a ChangePasswordUiState; the other two pass along the LoginResponse.
 */
package br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.repository

import br.com.zenvolin.meuatacadao.data.extensions.callNetworkData
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.data.remote.request.changepassword.ChangePasswordRequest
import br.com.zenvolin.meuatacadao.data.remote.response.changepassword.RulesPasswordResponse
import br.com.zenvolin.meuatacadao.data.remote.response.login.LoginResponse
import br.com.zenvolin.meuatacadao.data.remote.service.AuthApiService
import br.com.zenvolin.meuatacadao.feature.firstaccess.model.ValidadePersonalRequest
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.state.ChangePasswordUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ChangePasswordRepository(
    private val apiService: AuthApiService
) {
    /**
     * Starts from a default ChangePasswordUiState and writes one minimum per rule type; if content
     * is null, the defaults are left as they are. If a type repeats, the later item wins.
     */
    suspend fun getRules() : Flow<ApiResult<ChangePasswordUiState>> {
        return flow {
            emit(ApiResult.Loading(true))
            emitAll(
                callNetworkData(
                    remote = { apiService.getPasswordRules() },
                    mapper = {
                        val changePassword = ChangePasswordUiState()
                        it?.content?.forEach { item ->
                            when (item.type) {
                                RulesPasswordResponse.Type.CHAR_AMOUNT -> {
                                    // A disabled rule counts as zero whatever its value, so
                                    // enabled=false with value=8 gives minimumCharsPassword 0.
                                    changePassword.minimumCharsPassword = if(item.enabled.not()) 0 else item.value
                                }
                                RulesPasswordResponse.Type.UPPERCASE_AMOUNT -> {
                                    changePassword.minimumUpperCaseLetter = if(item.enabled.not()) 0 else item.value
                                }
                                RulesPasswordResponse.Type.LOWERCASE_AMOUNT -> {
                                    changePassword.minimumLowerCaseLetter = if(item.enabled.not()) 0 else item.value
                                }
                                RulesPasswordResponse.Type.NUMBER_AMOUNT -> {
                                    changePassword.minimumNumberCaseLetter = if(item.enabled.not()) 0 else item.value
                                }
                                RulesPasswordResponse.Type.SPECIAL_AMOUNT -> {
                                    changePassword.minimumSpecialChars = if(item.enabled.not()) 0 else item.value
                                }
                            }
                        }
                        // No rule is active: fall back to a 6..10 character length range
                        if (isPasswordRulesValid(changePassword)) {
                            // This is the only place maximumCharsPassword is set, so when any rule
                            // is non-zero the maximum keeps the default from
                            // ChangePasswordUiState.
                            changePassword.minimumCharsPassword = 6
                            changePassword.maximumCharsPassword = 10
                        }
                        changePassword
                    }
                )
            )
            emit(ApiResult.Loading(false))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Returns true only when all five minimums are null or zero; a single non-zero field such as
     * minimumSpecialChars=1 makes it false.
     */
    fun isPasswordRulesValid(response: ChangePasswordUiState) = (response.minimumCharsPassword ?: 0) == 0
            && (response.minimumUpperCaseLetter ?: 0) == 0
            && (response.minimumLowerCaseLetter ?: 0) == 0
            && (response.minimumNumberCaseLetter ?: 0) == 0
            && (response.minimumSpecialChars ?: 0) == 0


    /**
     * This method is not suspend; the request is sent only when the returned flow is collected, on
     * Dispatchers.IO.
     */
    fun changePassword(
        currentPassword: String,
        newPassword: String,
        token: String? = null
    ): Flow<ApiResult<LoginResponse>> {
        return flow {
            emit(ApiResult.Loading(true))

            val body = ChangePasswordRequest(
                oldPassword = currentPassword,
                newPassword = newPassword
            )

            // Body errors and exceptions are each emitted as Failure with code -1 and the error's
            // message, before the closing Loading(false).
            emitAll(
                callNetworkData(
                    remote = {
                        token?.let {
                            // When a token is passed, it is sent with the "Bearer " prefix to the
                            // authorized endpoint. With a null token, the unauthenticated endpoint
                            // is called.
                            apiService.changePasswordAndReturnTokenAuthorized(
                                request = body,
                                token = "Bearer $token"
                            )
                        } ?: apiService.changePasswordAndReturnToken(body)

                    },
                    mapper = { it },
                    onBodyError = { _, bodyError ->
                        emit(ApiResult.Failure(-1, message = bodyError.message))
                    },
                    onException = { throwable ->
                        emit(ApiResult.Failure(-1, message = throwable.message))
                    }
                )
            )

            emit(ApiResult.Loading(false))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * This method uses responseMapper, which receives the whole HTTP response rather than only its
     * body.
     */
    suspend fun validatePersonalData(request: ValidadePersonalRequest): Flow<ApiResult<LoginResponse>> {
        return flow {
            emit(ApiResult.Loading(true))
            emitAll(
                callNetworkData(
                    remote = { apiService.validatePersonalData(request) },
                    responseMapper = {
                        if (it.code() != 200) {
                            // Any status other than 200, such as 201, yields null here instead of
                            // the body, even if that body holds data.
                            return@callNetworkData null
                        }
                        it.body()
                    },
                    onBodyError = { _, bodyError ->
                        emit(ApiResult.Failure(-1, message = bodyError.message))
                    },
                    onException = { throwable ->
                        emit(ApiResult.Failure(-1, message = throwable.message))
                    }
                )
            )
            // This flow has no flowOn, so unlike the other two methods it runs in the collector's
            // coroutine context.
            emit(ApiResult.Loading(false))
        }


    }


}
