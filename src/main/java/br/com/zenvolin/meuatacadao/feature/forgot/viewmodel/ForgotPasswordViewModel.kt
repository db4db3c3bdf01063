/*
 * Runs the forgot-password flow over one MutableStateFlow of ForgotPasswordUiState, which the
 * screen reads through uiState and which every action changes with copy. loadRegistry stores the
 * registry and brand id and fetches the masked e-mail; sendEmail later reuses those values with
 * the typed address. sendCode submits the stored code with a captcha answer. Each repository flow
 * is collected in viewModelScope, and its Loading, Success and Failure results become state fields
 * or navigation. setNavController must be called first, or every navigate method does nothing.
 */
package br.com.zenvolin.meuatacadao.feature.forgot.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.commons.extensions.EmailValidator
import br.com.zenvolin.meuatacadao.commons.extensions.toIntOrZero
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.data.remote.request.forgot.ChangePasswordWithCodeRequest
import br.com.zenvolin.meuatacadao.feature.captcha.model.CaptchaType
import br.com.zenvolin.meuatacadao.feature.captcha.repository.CaptchaRepository
import br.com.zenvolin.meuatacadao.feature.forgot.model.ForgotPasswordUiState
import br.com.zenvolin.meuatacadao.feature.forgot.repository.ForgotRepository
import br.com.zenvolin.meuatacadao.feature.nav.AppRoute
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ForgotPasswordViewModel(
    private val captchaRepository: CaptchaRepository,
    private val forgotRepository: ForgotRepository
) : ViewModel() {

    /**
     * Only this class writes state; outside code gets the read-only uiState view.
     */
    private val mutableUiState = MutableStateFlow(ForgotPasswordUiState())
    val uiState = mutableUiState.asStateFlow()

    /**
     * Set only by loadRegistry; sendEmail reads them through orEmpty and toIntOrZero, so it still
     * runs if loadRegistry was never called.
     */
    var registry: String? = null
        private set
    var brandId: Int? = null
        private set
    /**
     * Stays null until setNavController is called; every navigation call here is skipped while it
     * is null.
     */
    private var navController: NavHostController? = null

    init {
        // Starts a captcha request as soon as the view model is created; its result is not kept
        // here.
        viewModelScope.launch { captchaRepository.getCaptcha() }
    }

    fun setNavController(controller: NavHostController) {
        navController = controller
    }

    fun updateEmail(email: String) {
        mutableUiState.update {
            // Typing also clears emailErrorMessage, so a message from an earlier sendEmail failure
            // does not outlive the edit.
            it.copy(
                emailText = email,
                emailError = email.isEmpty() || !EmailValidator.isValidEmail(email),
                emailErrorMessage = ""
            )
        }
    }

    fun fetchCaptcha(responseCaptcha: (String) -> Unit) {
        viewModelScope.launch {
            // The callback goes straight to the repository, which delivers the captcha string to
            // the caller.
            captchaRepository.getCaptcha(
                type = CaptchaType.LOGIN,
                result = responseCaptcha
            )
        }
    }

    fun loadRegistry(registry: String, brandId: Int) {
        this.registry = registry
        this.brandId = brandId

        viewModelScope.launch {
            // Loading copies its isSuccess flag into loading, and Success stores the masked
            // e-mail, falling back when data is null.
            forgotRepository.getEmail(registry, brandId).collect { result ->
                when (result) {
                    is ApiResult.Loading -> mutableUiState.update { it.copy(loading = result.isSuccess) }
                    is ApiResult.Success -> mutableUiState.update { it.copy(
                        emailOfuscate = result.data?.email ?: ""
                    ) }
                    is ApiResult.Failure -> {
                        // A 404 sets the emailNotFound flag, and clearEmailError resets it; any
                        // other failure puts its message in errorGetEmail.
                        if (result.code == 404) {
                            mutableUiState.update { it.copy(emailNotFound = true) }
                        } else {
                            mutableUiState.update { it.copy(errorGetEmail = result.message) }
                        }
                    }
                }
            }
        }
    }

    fun navigateBack() {
        navController?.navigateUp()
    }

    fun navigateToLogin() {
        navController?.navigate(AppRoute.ForgotPasswordStep2Route.route)
    }

    fun navigateToCode() {
        val controller = navController ?: return
        // Fills the {code} placeholder with the current code, so "123456" puts that value into the
        // route.
        val route = AppRoute.ForgotPasswordStep3Route.route.replace(
            "{code}",
            mutableUiState.value.code
        )
        controller.navigate(route)
    }

    fun clearEmailError() {
        mutableUiState.update { it.copy(emailNotFound = false) }
    }

    fun clearCodeError() {
        mutableUiState.update { it.copy(codeInvalid = null) }
    }

    fun clearRequestError() {
        mutableUiState.update { it.copy(msgErrorAlert = null) }
    }

    /**
     * Resets errorGetEmail, which only loadRegistry sets, on a non-404 failure.
     */
    fun clearLoadingState() {
        mutableUiState.update { it.copy(errorGetEmail = null) }
    }

    fun sendCode(captcha: String) {
        viewModelScope.launch {
            // Reads the code when the coroutine starts; it is whatever updateCode last stored.
            val request = ChangePasswordWithCodeRequest(
                code = mutableUiState.value.code,
                captcha = captcha,
                newPassword = ""
            )
            forgotRepository.withCode(request).collect { result ->
                when (result) {
                    is ApiResult.Loading -> mutableUiState.update { it.copy(loading = result.isSuccess) }
                    is ApiResult.Success -> navigateToCode()
                    is ApiResult.Failure -> {
                        // 400 and 422 go to the inline codeInvalid field. Other codes go to the
                        // alert. Success navigates to the code step.
                        when (result.errorCode) {
                            400, 422 -> mutableUiState.update { it.copy(codeInvalid = result.message) }
                            else -> mutableUiState.update { it.copy(msgErrorAlert = result.message) }
                        }
                    }
                }
            }
        }
    }

    fun sendEmail() {
        viewModelScope.launch {
            val regEmp = registry.orEmpty()
            val regNum = brandId.toIntOrZero()

            val email = mutableUiState.value.emailText
            forgotRepository.sendEmail(regEmp, regNum, email).collect { result ->
                when (result) {
                    is ApiResult.Loading -> mutableUiState.update { it.copy(loading = result.isSuccess) }

                    is ApiResult.Success -> navigateToLogin()

                    is ApiResult.Failure -> {
                        // 400 is shown on the e-mail field instead of the alert
                        val emailError = if (result.errorCode == 400) {
                            "E-mail não encontrado"
                        } else ""

                        // Both fields are written in one update, so each failure clears the other
                        // kind. A 500 after a 400 wipes the field message and shows only the
                        // alert.
                        val msgTapError = if (result.errorCode == 400) {
                            null
                        } else result.message
                        mutableUiState.update { it.copy(
                            emailErrorMessage = emailError,
                            msgErrorAlert = msgTapError
                        ) }
                    }
                }
            }
        }
    }

    /**
     * Stores the code without checks; sendCode and navigateToCode both read it from state.
     */
    fun updateCode(code: String) {
        mutableUiState.update { it.copy(code = code) }
    }
}
