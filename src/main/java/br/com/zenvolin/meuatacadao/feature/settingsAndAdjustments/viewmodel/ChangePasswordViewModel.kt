/*
 * Holds one password form's state and runs three server flows behind it. Each field edit writes
 * into a single immutable UI state and re-runs validation against password rules that are fetched
 * when the object is created. Each submit path (personal-data validation, logged-in change, change
 * with recovery code) collects an ApiResult flow and maps Failure, Loading and Success onto that
 * state. The personal-data and recovery-code paths store the returned tokens in AppUtils and then
 * fetch the current user, and that step's success raises the navigation flag chosen by
 * loginStatus.
 */
package br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.data.remote.request.forgot.ChangePasswordWithCodeRequest
import br.com.zenvolin.meuatacadao.feature.captcha.model.CaptchaType
import br.com.zenvolin.meuatacadao.feature.captcha.repository.CaptchaRepository
import br.com.zenvolin.meuatacadao.feature.firstaccess.model.ValidadePersonalRequest
import br.com.zenvolin.meuatacadao.feature.forgot.repository.ForgotRepository
import br.com.zenvolin.meuatacadao.feature.login.repository.LoginRepository
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.repository.ChangePasswordRepository
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.state.ChangePasswordUiState
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChangePasswordViewModel(
    private val changePasswordRepository: ChangePasswordRepository,
    private val forgotRepository: ForgotRepository,
    private val captchaRepository: CaptchaRepository,
    private val loginRepository: LoginRepository
) : ViewModel() {

    /**
     * Must be set before validate, which writes the captcha, password and terms flag into this
     * same object and then force-unwraps it; a null here throws inside the launched coroutine.
     */
    var personalRequest: ValidadePersonalRequest? = null
    /**
     * Read only by changePasswordWithCode, which sends an empty string when this is null.
     */
    var recoveryToken: String? = null
    /**
     * Decides whether refreshValidation checks for an empty old password, and which success flag
     * fetchCurrentUser raises.
     */
    var loginStatus: LoginStatus? = null
    var navController: NavController? = null

    /**
     * Every write goes through update with copy, so results from several coroutines each change
     * only their own fields of the latest state.
     */
    private val mutableState = MutableStateFlow(ChangePasswordUiState())
    val state: StateFlow<ChangePasswordUiState> = mutableState.asStateFlow()

    /**
     * Both calls only launch coroutines, so field edits can run before the rules arrive; until
     * then the maximum length falls back to Int.MAX_VALUE.
     */
    init {
        loadParams()
        viewModelScope.launch { captchaRepository.getCaptcha() }
    }

    /**
     * Stores the text first and then re-runs every check, so the error flags always describe the
     * current text.
     */
    fun updatePassword(newPassword: String) {
        mutableState.update { it.copy(passwordText = newPassword) }
        refreshValidation()
    }

    fun updatePasswordConfirm(newPasswordConfirm: String) {
        mutableState.update { it.copy(passwordConfirmText = newPasswordConfirm) }
        refreshValidation()
    }

    /**
     * Sets the empty-old-password error on every edit, whatever loginStatus is.
     */
    fun updateOldPassword(oldPassword: String) {
        mutableState.update {
            it.copy(
                oldPasswordText = oldPassword,
                oldPasswordError = (oldPassword.isEmpty())
            )
        }
        refreshValidation()
    }

    /**
     * A null old password gives false, because null?.isEmpty() == true is false; only an empty
     * string counts as an error.
     */
    fun updateEmptyFlag() {
        mutableState.update { prev ->
            prev.copy(
                oldPasswordError = prev.oldPasswordText?.isEmpty() == true
            )
        }
    }

    /**
     * A null password is checked as "". With maximumCharsPassword = 12, a 13-character password
     * gives 13 > 12 and raises the maximum error; with no rule loaded, no length can exceed
     * Int.MAX_VALUE.
     */
    fun validateFields() {
        mutableState.update { prev ->
            val password = prev.passwordText.orEmpty()
            val maxLength = prev.maximumCharsPassword ?: Int.MAX_VALUE

            // The count rules are lookaheads, so they are searched for, not matched whole.
            prev.copy(
                minimumCharsPasswordError = !prev.lengthRegex().matches(password),
                minimumUpperCaseLetterError = !prev.uppercaseRegex().containsMatchIn(password),
                minimumLowerCaseLetterError = !prev.lowercaseRegex().containsMatchIn(password),
                minimumNumberCaseLetterError = !prev.digitRegex().containsMatchIn(password),
                minimumSpecialCharsError = !prev.specialCharRegex().containsMatchIn(password),
                maximumCharsPasswordError = password.length > maxLength

            )
        }
    }

    /**
     * Compares nullable strings, so two nulls match, but "" and null differ and raise the confirm
     * error.
     */
    fun updatePasswordMatch() {
        mutableState.update { prev ->
            val pwd = prev.passwordText
            val pwdConfirm = prev.passwordConfirmText
            prev.copy(
                passwordConfirmError = pwd != pwdConfirm
            )
        }
    }

    /**
     * The empty check runs only for LOGGED; rule checks and the match check then run on each call.
     */
    fun refreshValidation() {
        if (loginStatus == LoginStatus.LOGGED) updateEmptyFlag()
        validateFields()
        updatePasswordMatch()
    }

    /**
     * Loading items set loading to their isSuccess flag. A Success with null data changes no
     * state, so loading keeps its last value.
     */
    fun validate(newPassword: String, acceptTerms: Boolean, tokenCaptcha: String) {
        viewModelScope.launch {
            personalRequest?.captcha = tokenCaptcha
            personalRequest?.password = newPassword
            personalRequest?.acceptTerms = acceptTerms

            changePasswordRepository.validatePersonalData(personalRequest!!)
                .collect { resource ->
                    when (resource) {
                        is ApiResult.Failure -> mutableState.update {
                            it.copy(
                                errorChangePassword = resource.message
                            )
                        }

                        is ApiResult.Loading -> mutableState.update {
                            it.copy(
                                loading = resource.isSuccess
                            )
                        }

                        is ApiResult.Success -> {
                            // Tokens are stored before fetchCurrentUser is launched as a separate
                            // coroutine; the success flags are raised only there.
                            resource.data?.let { authResponse ->
                                AppUtils.apiToken = authResponse.token
                                AppUtils.apiRefToken = authResponse.refreshToken
                                fetchCurrentUser()
                            }
                        }
                    }
                }
        }
    }

    /**
     * A Success raises the flags even when its data is null, in which case AppUtils keeps its
     * previous user fields. FIRST_ACCESS raises onSuccessFirstAccess; any other status, null
     * included, raises onSuccessForgotPassword.
     */
    fun fetchCurrentUser() {
        viewModelScope.launch {
            loginRepository.getUserMe().collect { resource ->
                when (resource) {
                    is ApiResult.Failure -> mutableState.update {
                        it.copy(
                            errorChangePassword = resource.message
                        )
                    }

                    is ApiResult.Loading -> mutableState.update {
                        it.copy(
                            loading = resource.isSuccess
                        )
                    }

                    is ApiResult.Success -> {
                        resource.data?.let { userMe ->
                            AppUtils.setUserId(userMe.id)
                            AppUtils.loginMatricula = userMe.registration
                            AppUtils.numeroEmpresa = userMe.companyNumber
                            // Always written as 1 here, whatever the user record holds.
                            AppUtils.tipoColaborador = 1
                            AppUtils.nome = userMe.name
                            AppUtils.setIsFirstAccess(userMe.isFirstAccess)
                        }
                        mutableState.update {
                            it.copy(
                                errorChangePassword = null,
                                onSuccessForgotPassword = loginStatus != LoginStatus.FIRST_ACCESS,
                                onSuccessFirstAccess = loginStatus == LoginStatus.FIRST_ACCESS
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike the other submit paths, this one does not fetch the user; success only stores the
     * tokens and raises onSuccessChangedPassword.
     */
    fun changePassword(currentPassword: String, newPassword: String) {
        viewModelScope.launch {

            changePasswordRepository.changePassword(currentPassword, newPassword).collect { resource ->
                when (resource) {
                    is ApiResult.Failure -> mutableState.update {
                        it.copy(
                            onSuccessChangedPassword = false,
                            errorChangePassword = resource.message
                        )
                    }

                    is ApiResult.Loading -> mutableState.update {
                        it.copy(
                            loading = resource.isSuccess
                        )
                    }

                    is ApiResult.Success -> {
                        // Read through a safe call, so a Success without data stores null in both
                        // token fields and still counts as success.
                        AppUtils.apiToken = resource.data?.token

                        AppUtils.apiRefToken = resource.data?.refreshToken

                        mutableState.update { it.copy(errorChangePassword = null, onSuccessChangedPassword = true) }
                    }
                }
            }
        }
    }

    fun changePasswordWithCode(newPassword: String, captcha: String) {
        viewModelScope.launch {
            // The request is built when the coroutine runs, so it uses recoveryToken as set at
            // that moment.
            forgotRepository.withCode(ChangePasswordWithCodeRequest(recoveryToken ?: "", captcha, newPassword))
                .collect { resource ->
                    when (resource) {
                        is ApiResult.Failure -> mutableState.update {
                            it.copy(
                                onSuccessChangedPassword = false,
                                errorChangePassword = resource.message
                            )
                        }

                        is ApiResult.Loading -> mutableState.update {
                            it.copy(
                                loading = resource.isSuccess
                            )
                        }

                        is ApiResult.Success -> {
                            resource.data?.let { authResponse ->
                                AppUtils.apiToken = authResponse.token
                                AppUtils.apiRefToken = authResponse.refreshToken
                                fetchCurrentUser()
                            }
                        }
                    }
                }
        }
    }

    fun requestCaptcha(captchaType: CaptchaType, responseCaptcha: (token: String) -> Unit) {
        // The callback receives whatever token the repository yields, which may be empty.
        viewModelScope.launch { captchaRepository.getCaptcha(captchaType) { responseCaptcha(it) } }
    }

    /**
     * A Failure only sets the error flag and leaves any earlier rules in place.
     */
    fun loadParams() {
        viewModelScope.launch {
            changePasswordRepository.getRules()
                .collect { result ->
                    when (result) {
                        is ApiResult.Failure -> mutableState.update {
                            it.copy(
                                error = true
                            )
                        }

                        is ApiResult.Loading -> mutableState.update {
                            it.copy(
                                loading = result.isSuccess
                            )
                        }

                        is ApiResult.Success -> {
                            // A Success without data ends this collect step and leaves the rules
                            // unchanged.
                            val rules = result.data ?: return@collect

                            // All six limits are replaced, nulls included, so a null maximum drops
                            // the length cap. Validation is not re-run, so existing error flags
                            // stay until the next field edit.
                            mutableState.update { prev ->
                                prev.copy(
                                    minimumCharsPassword = rules.minimumCharsPassword,
                                    minimumUpperCaseLetter = rules.minimumUpperCaseLetter,
                                    minimumLowerCaseLetter = rules.minimumLowerCaseLetter,
                                    minimumNumberCaseLetter = rules.minimumNumberCaseLetter,
                                    minimumSpecialChars = rules.minimumSpecialChars,
                                    maximumCharsPassword = rules.maximumCharsPassword
                                )

                            }
                        }
                    }
                }
        }
    }

    /**
     * Clears only the submit error message; the rules-loading error flag stays set.
     */
    fun clearErrors() {
        mutableState.update { it.copy(errorChangePassword = null) }
    }
}
