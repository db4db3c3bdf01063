/*
 * Drives the first step of a first-access form: it keeps brand, registry, document, birth year and
 * admission year in one `FirstAccessUiState` flow that the UI reads through `uiState`. Each update
 * method stores the typed text and sets a matching error message right away, and an empty string
 * means no error. `validate` builds a request from the current state plus a captcha and sends it.
 * A non-null result moves on to step 2 with that request. Navigation calls do nothing until
 * `setNavController` has supplied a controller.
 */
package br.com.zenvolin.meuatacadao.feature.firstaccess.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.feature.captcha.model.CaptchaType
import br.com.zenvolin.meuatacadao.feature.captcha.repository.CaptchaRepository
import br.com.zenvolin.meuatacadao.feature.firstaccess.model.FirstAccessUiState
import br.com.zenvolin.meuatacadao.feature.firstaccess.model.ValidadePersonalRequest
import br.com.zenvolin.meuatacadao.feature.firstaccess.repository.FirstAccessRepository
import br.com.zenvolin.meuatacadao.feature.login.model.Brand
import br.com.zenvolin.meuatacadao.feature.login.repository.LoginRepository
import br.com.zenvolin.meuatacadao.navigation.encodeArgument
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FirstAccessStep1ViewModel(
    private val loginRepository: LoginRepository,
    private val captchaRepository: CaptchaRepository,
    private val firstAccessRepository: FirstAccessRepository,
) : ViewModel() {
    private val mutableState = MutableStateFlow(FirstAccessUiState())
    /**
     * Stays null until `setNavController` is called, so `navigateBack` and `navigateToStep2`
     * quietly do nothing before then.
     */
    private var navController: NavHostController? = null
    val uiState: StateFlow<FirstAccessUiState> = mutableState.asStateFlow()

    /**
     * Brands load and a captcha is requested as soon as the view model is created, so the form can
     * offer a brand list without any call from the UI.
     */
    init {
        loadBrands()
        viewModelScope.launch {
            captchaRepository.getCaptcha()
        }
    }

    fun validate(captcha: String) {
        viewModelScope.launch {
            val state = uiState
            val request = ValidadePersonalRequest().apply {
                this.brand = state.value.brand?.id
                this.captcha = captcha
                this.registry = state.value.registryText
                this.document = state.value.documentText
                // `toInt` needs the year text to be numeric, and a null year is passed on as null.
                this.birthYear = state.value.birthYearText?.toInt()
                this.admissionYear = state.value.admissionYearText?.toInt()
            }
            // The flow can emit Loading, then Success or Failure, and every emission updates state
            // on the same coroutine.
            firstAccessRepository.validadeData(request).collect { result ->
                when (result) {
                    is ApiResult.Loading -> mutableState.update {
                        // The loading flag comes from the Loading result's `isSuccess` field.
                        it.copy(loading = result.isSuccess)
                    }

                    is ApiResult.Success -> {
                        // Null data means the data matched no pending first access, so the user
                        // stays here and sees an alert instead of moving on.
                        if (result.data != null) {
                            // The whole request, captcha included, is handed to step 2.
                            navigateToStep2(request)
                        } else {
                            // No data returned: point the user to login or password recovery
                            mutableState.update { current ->
                                current.copy(
                                    msgErrorAlert = "Para acessar a plataforma utilize os seus dados de login ou utilize a opção ESQUECI MINHA SENHA\n\nEm caso de dúvidas, entre em contato com o departamento de Recursos Humanos de sua unidade.",
                                )

                            }
                        }
                    }

                    is ApiResult.Failure -> mutableState.update {
                        it.copy(msgErrorAlert = result.message)
                    }
                }
            }
        }
    }

    fun loadBrands() {
        viewModelScope.launch {
            loginRepository.getBrands().collect { result ->
                when (result) {
                    is ApiResult.Loading -> mutableState.update {
                        it.copy(loading = result.isSuccess)
                    }

                    is ApiResult.Success -> {
                        // A success with null data gives an empty brand list.
                        val list = result.data.orEmpty()
                        mutableState.update { it.copy(brands = list) }
                    }

                    is ApiResult.Failure -> mutableState.update {
                        // On failure, any brands loaded before are cleared.
                        it.copy(brands = emptyList())
                    }
                }
            }
        }
    }

    fun loadCaptcha(responseCaptcha: (String) -> Unit) {
        viewModelScope.launch {
            // The captcha type and callback are passed through unchanged. The callback gets the
            // captcha string from the repository.
            captchaRepository.getCaptcha(CaptchaType.LOGIN, responseCaptcha)
        }
    }

    fun navigateBack() {
        navController?.navigateUp()
    }

    fun navigateToStep2(data: ValidadePersonalRequest) {
        // The request is encoded into the route so step 2 can rebuild it from the navigation
        // argument.
        navController?.navigate("firstAccessStep2/${data.encodeArgument()}")
    }

    fun resetState() {
        // Only the alert is cleared, so field text and errors survive. Call this after showing the
        // alert so it is not shown again.
        mutableState.update { it.copy(msgErrorAlert = null) }
    }

    fun updateRegistry(registry: String, brand: Brand?) {
        mutableState.update { it.copy(registryText = registry, brand = brand) }
    }

    fun setNavController(navController: NavHostController?) {
        this.navController = navController
    }

    fun updateAdmissionYear(admissionYear: String) {
        mutableState.update {
            it.copy(
                admissionYearText = admissionYear, admissionYearError =
                    when {
                        // Non-numeric text becomes 0 and fails the 1900 check. For example, "abc"
                        // and "1899" are both invalid, while "1990" gives an empty error. There is
                        // no upper bound.
                        admissionYear.isEmpty() -> "Campo  Obrigatório"
                        (admissionYear.toIntOrNull() ?: 0) < 1900 -> "Ano de admissão inválido"
                        else -> ""
                    }
            )
        }
    }

    fun updateBirthYear(birthYear: String) {
        mutableState.update {
            it.copy(
                birthYearText = birthYear, birthYearError =
                    when {
                        // Same rules as the admission year: empty, then non-numeric or below 1900.
                        birthYear.isEmpty() -> "Campo  Obrigatório"
                        (birthYear.toIntOrNull() ?: 0) < 1900 -> "Ano de nascimento inválido"
                        else -> ""
                    }
            )
        }
    }

    fun updateDocument(document: String) {
        // Only length is checked. For example, "1234567890" (10 chars) is invalid, while any 11 or
        // more characters pass, digits or not.
        mutableState.update { it.copy(documentText = document, documentError = if (document.isEmpty()) "Campo  Obrigatório" else if (document.length < 11) "CPF  Inválido" else "") }
    }

}
