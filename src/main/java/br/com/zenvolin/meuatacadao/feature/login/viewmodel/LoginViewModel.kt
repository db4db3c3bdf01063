/*
 * Drives the login flow: registry check, brand choice, password login, profile load,
 * expired-password change and first access. All screen data lives in one immutable LoginUiState
 * held in a private MutableStateFlow and exposed read-only; every change replaces it through
 * update with copy. Each network call launches in viewModelScope and collects an ApiResult flow.
 * Loading toggles a loading flag, Success writes state or AppUtils globals and navigates, and
 * Failure fills alert fields. callValidateRegistry must run first, since it stores the
 * registryText and brandId that callLogin sends. callLogin stores the token that
 * callChangePassword uses, and navigation does nothing until setNavController supplies a
 * controller.
 */
package br.com.zenvolin.meuatacadao.feature.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.commons.extensions.orFalse
import br.com.zenvolin.meuatacadao.commons.extensions.toIntOrZero
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.data.remote.request.login.LoginRequest
import br.com.zenvolin.meuatacadao.data.remote.request.login.RegistryRequest
import br.com.zenvolin.meuatacadao.data.remote.response.login.LoginResponse
import br.com.zenvolin.meuatacadao.data.remote.response.login.RegistryResponse
import br.com.zenvolin.meuatacadao.feature.captcha.model.CaptchaType
import br.com.zenvolin.meuatacadao.feature.captcha.repository.CaptchaRepository
import br.com.zenvolin.meuatacadao.feature.forgot.repository.ForgotRepository
import br.com.zenvolin.meuatacadao.feature.login.model.Brand
import br.com.zenvolin.meuatacadao.feature.login.repository.LoginRepository
import br.com.zenvolin.meuatacadao.feature.login.state.LoginUiState
import br.com.zenvolin.meuatacadao.feature.nav.AppRoute
import br.com.zenvolin.meuatacadao.feature.profile.model.LoginProfile
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.repository.ChangePasswordRepository
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import br.com.zenvolin.meuatacadao.navigation.encodeArgument
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LoginViewModel(
    private val loginRepository: LoginRepository,
    private val changePasswordRepository: ChangePasswordRepository,
    private val forgotRepository: ForgotRepository,
    private val captchaRepository: CaptchaRepository
) : ViewModel() {
    /**
     * Starts a captcha fetch with the default arguments as soon as the ViewModel is created; this
     * block neither keeps nor uses the result.
     */
    init {
        viewModelScope.launch {
            captchaRepository.getCaptcha()
        }
    }

    /**
     * Every writer goes through update with copy, so concurrent coroutines replace the whole state
     * atomically instead of mutating shared fields.
     */
    private val state: MutableStateFlow<LoginUiState> = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = state.asStateFlow()

    /**
     * Stays null until setNavController is called; every navigate method uses a safe call, so it
     * silently does nothing without a controller.
     */
    private var navController: NavHostController? = null
    /**
     * Set only on the expired-password branch of callLogin and later passed to changePassword; on
     * other paths it stays null.
     */
    var token: String? = null

    fun setNavController(controller: NavHostController?) {
        navController = controller
    }

    /**
     * Resets only the change-password success flag, so a later success can be observed again.
     */
    fun clearErrors() {
        state.update { it.copy(changePasswordSuccess = false) }
    }

    fun clearStatus() {
        state.update { it.copy(rulesError = null, changePasswordError = null) }
    }

    fun clearPasswordState() {
        state.update { it.copy(loginMsgErrorAlert = null) }
    }

    fun clearMessages() {
        state.update { it.copy(registryMsgErrorAlert = null) }
    }

    fun setBrand(brand: Brand?) {
        state.update {
            it.copy(
                brandSelected = brand,
                brandError = brand == null
            )
        }
    }

    fun setPassword(password: String?) {
        state.update { it.copy(newPasswordText = password) }
    }

    fun setLoginPassword(password: String?) {
        state.update {
            it.copy(
                passwordText = password,
                passwordError = if (password == "") "Campo  Obrigatório" else ""
            )
        }
    }

    fun setRegistry(registry: String) {
        state.update {
            it.copy(
                registryText = registry,
                registryError = if (registry == "") "Campo  Obrigatório" else ""
            )
        }
    }

    fun showError(msg: String) {
        state.update { it.copy(changePasswordError = msg) }
    }

    /**
     * Takes the password-rules error reported by the change-password box; null clears it.
     */
    fun setRulesError(error: String?) {
        state.update { it.copy(rulesError = error) }
    }

    fun setLoading(loading: Boolean) {
        state.update { it.copy(rulesLoading = loading) }
    }

    fun callLogin(captcha: String) {
        val registry = state.value.registryText.orEmpty()
        // brandId is the value written by callValidateRegistry from the registry response, not the
        // brand the user selected.
        val brandId = state.value.brandId
        val password = state.value.passwordText.orEmpty()
        val request = LoginRequest(
            registry,
            brandId,
            password,
            captcha
        )
        viewModelScope.launch {
            loginRepository.callLogin(request).collect { result ->
                when (result) {
                    is ApiResult.Loading -> {
                        // The Loading result's isSuccess value is used directly as the loading
                        // flag.
                        state.update { it.copy(loginLoading = result.isSuccess) }
                    }
                    is ApiResult.Success -> {
                        // A success without a body ends this emission with no state change and no
                        // navigation.
                        val data: LoginResponse = result.data ?: return@collect
                        // A null expiry flag counts as false, so the user takes the normal login
                        // path.
                        if (data.isPasswordExpired.orFalse()) {
                            token = data.token
                            // The recovery e-mail picks the screen: a 404 means the user has none.
                            forgotRepository.getEmail(registry, brandId.toIntOrZero()).collect { email ->
                                when {
                                    // The recovery e-mail lookup picks the screen: a 404 Failure
                                    // opens the screen for users without an e-mail. Any other
                                    // result that is not Loading, whether Success or another
                                    // Failure such as a 500, opens the regular change-password
                                    // screen.
                                    email is ApiResult.Failure && email.code == 404 -> navigateToChangePasswordEmailless()
                                    email !is ApiResult.Loading -> navigateToChangePassword()
                                }
                            }
                        } else {
                            // On a normal login the tokens are stored globally before callUserMe,
                            // whose request follows.
                            AppUtils.apiToken = data.token
                            AppUtils.apiRefToken = data.refreshToken
                            callUserMe()
                        }
                    }
                    is ApiResult.Failure -> {
                        // A 409 gets the blocked-user title; every other code gets the generic
                        // dialog title.
                        val errorRes = if (result.errorCode == 409) {
                            R.string.blocked_user
                        } else {
                            R.string.alert_change_password_dialog_title
                        }
                        // A 422 navigates to first access and still sets the title, but leaves the
                        // message null. For example, a 422 yields the generic title with no
                        // message, while a 401 yields the generic title plus the server message.
                        if (result.errorCode == 422) {
                            navigateToFirstAccess()
                        }
                        val errorMessage = if (result.errorCode == 422) null else result.message
                        state.update {
                            it.copy(
                                loginTitleErrorAlert = errorRes,
                                loginMsgErrorAlert = errorMessage
                            )
                        }
                    }
                }
            }
        }
    }

    fun callUserMe() {
        viewModelScope.launch {
            loginRepository.getUserMe().collect { result ->
                when (result) {
                    is ApiResult.Loading -> {
                        state.update { it.copy(loginLoading = result.isSuccess) }
                    }
                    is ApiResult.Success -> {
                        val data: LoginProfile? = result.data
                        // A success without a profile skips the AppUtils writes but still
                        // navigates to main.
                        if (data != null) {
                            AppUtils.setUserId(data.id)
                            AppUtils.loginMatricula = data.registration
                            AppUtils.numeroEmpresa = data.companyNumber
                            // The collaborator type is always set to 1 here, whatever the profile
                            // contains.
                            AppUtils.tipoColaborador = 1
                            AppUtils.nome = data.name
                            AppUtils.setIsFirstAccess(data.isFirstAccess)
                        }
                        navigateToMain()
                    }
                    is ApiResult.Failure -> {
                        state.update { it.copy(loginMsgErrorAlert = result.message) }
                    }
                }
            }
        }
    }

    fun callValidateRegistry(clearBrand: Boolean = false) {
        val registry = state.value.registryText.orEmpty()
        // With clearBrand true, both the selected brand and brandId are cleared in state and the
        // request carries a null brand.
        val brandId = if (clearBrand) {
            this.clearBrand()
            null
        } else {
            state.value.brandSelected?.id
        }
        val request = RegistryRequest(registry, brandId)
        viewModelScope.launch {
            loginRepository.callRegistry(request).collect { result ->
                when (result) {
                    is ApiResult.Loading -> {
                        state.update { it.copy(registryLoading = result.isSuccess) }
                    }
                    is ApiResult.Success -> {
                        // The response overwrites registryText and brandId, and these are the
                        // values callLogin later sends.
                        val data: RegistryResponse = result.data ?: return@collect
                        state.update {
                            it.copy(
                                registryText = data.registry,
                                brandId = data.brand
                            )
                        }
                        when {
                            data.isDuplicated.orFalse() -> navigateToBrands()
                            data.isFirstAccess.orFalse() -> navigateToFirstAccess()
                            data.isDuplicated == false -> navigateToPassword()
                        }
                    }
                    is ApiResult.Failure -> {
                        // Same title rule as login failures: 409 maps to blocked user, everything
                        // else to the generic title.
                        val errorRes = if (result.errorCode == 409) {
                            R.string.blocked_user
                        } else {
                            R.string.alert_change_password_dialog_title
                        }
                        state.update {
                            it.copy(
                                registryMsgErrorAlert = result.message,
                                registryTitleErrorAlert = errorRes
                            )
                        }
                    }
                }
            }
        }
    }

    fun callChangePassword() {
        viewModelScope.launch {
            // The current password is the one typed on the login screen, and the new one comes
            // from setPassword.
            val currentPass = state.value.passwordText.orEmpty()
            val newPass = state.value.newPasswordText.orEmpty()
            changePasswordRepository.changePassword(currentPass, newPass, token).collect { result ->
                when (result) {
                    is ApiResult.Loading -> {
                        state.update { it.copy(changePasswordLoading = result.isSuccess) }
                    }
                    is ApiResult.Success -> {
                        val data = result.data
                        // A success without a body writes null into both global tokens.
                        AppUtils.apiToken = data?.token
                        AppUtils.apiRefToken = data?.refreshToken
                        state.update { it.copy(changePasswordSuccess = true) }
                    }
                    is ApiResult.Failure -> {
                        // Falls back to a fixed Portuguese message when the failure carries none.
                        state.update { it.copy(changePasswordError = result.message ?: "Ocorreu algum erro, tente novamente") }
                    }
                }
            }
        }
    }

    fun clearBrand() {
        state.update {
            it.copy(
                brandSelected = null,
                brandId = null
            )
        }
    }

    fun loadBrands() {
        viewModelScope.launch {
            loginRepository.getBrands().collect { result ->
                when (result) {
                    is ApiResult.Loading -> {
                        state.update { it.copy(brandsLoading = result.isSuccess) }
                    }
                    is ApiResult.Success -> {
                        // A null list on success becomes empty.
                        state.update { it.copy(brands = result.data.orEmpty()) }
                    }
                    is ApiResult.Failure -> {
                        // A failure empties the brand list without setting any message.
                        state.update { it.copy(brands = emptyList()) }
                    }
                }
            }
        }
    }

    fun loadCaptcha(responseCaptcha: (String) -> Unit) {
        viewModelScope.launch {
            // The login loading flag is raised before the request. It is lowered only inside the
            // callback, just before the captcha text is handed to the caller.
            state.update { it.copy(loginLoading = true) }
            captchaRepository.getCaptcha(CaptchaType.LOGIN) { captcha ->
                state.update { it.copy(loginLoading = false) }
                responseCaptcha(captcha)
            }
        }
    }

    fun navigateBack() {
        navController?.navigateUp()
    }

    fun navigateToMain() {
        navController?.navigate("MainNavigation")
    }

    fun navigateToPassword() {
        // Clears the typed password and its error before the password screen opens.
        setLoginPassword(null)
        navController?.navigate(AppRoute.LoginRoute.route)
    }

    fun navigateToForgotPassword() {
        val registry = state.value.registryText.orEmpty()
        // Fills the route placeholders; a null brandId becomes "0" through toIntOrZero.
        val route = AppRoute.ForgotPasswordStep1Route.route
            .replace("{registry}", registry)
            .replace("{brandId}", state.value.brandId.toIntOrZero().toString())
        navController?.navigate(route)
    }

    fun navigateToBrands() {
        clearBrand()
        loadBrands()
        navController?.navigate(AppRoute.BrandsRoute.route)
    }

    fun navigateToChangePassword() {
        val password = state.value.passwordText.orEmpty()
        // Substitutes the current password text for the {password} placeholder in the route.
        val route = AppRoute.PasswordExpiredRoute.route.replace("{password}", password)
        navController?.navigate(route)
    }

    fun navigateToChangePasswordEmailless() {
        navController?.navigate(AppRoute.PasswordExpiredEmaillessRoute.route)
    }

    fun navigateToFirstAccess() {
        val currentState = state.value
        // Without a selected brand, a Brand is built from brandId alone, and a null brandId gives
        // Brand(0); the brand is then encoded into the route.
        val brand = currentState.brandSelected ?: Brand(currentState.brandId.toIntOrZero())
        val route = AppRoute.FirstAccessStep1Route.route
            .replace("{registry}", currentState.registryText.toString())
            .replace("{brand}", brand.encodeArgument())
        navController?.navigate(route)
    }

    fun navigateToBrandLogin() {
        // Pops back to the registry screen and keeps it on the stack, because the inclusive
        // argument is false.
        navController?.popBackStack(AppRoute.RegistryRoute.route, false)
    }
}
