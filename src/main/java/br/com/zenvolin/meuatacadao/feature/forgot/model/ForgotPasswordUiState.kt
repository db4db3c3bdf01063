/*
 * Immutable state for the forgot-password screens, holding the loading flag, e-mail fields, error
 * messages and code.
 */
package br.com.zenvolin.meuatacadao.feature.forgot.model

/**
 * emailError defaults to true, matching the empty default emailText.
 */
data class ForgotPasswordUiState(
    val loading: Boolean = false,
    val emailOfuscate: String = "",
    val emailText: String = "",
    val emailError: Boolean = true,
    val emailErrorMessage: String? = null,
    val emailNotFound: Boolean = false,
    val msgErrorAlert: String? = null,
    val errorGetEmail: String? = null,
    val codeInvalid: String? = null,
    val code: String = "",
)
