/*
 * Immutable snapshot of the expiring-password dialog, with request and rules status, the entered
 * passwords, and per-field and combined error flags.
 */
package br.com.zenvolin.meuatacadao.feature.home.view.alertchangepassword.state

data class AlertPasswordExpiringUiState(
    val errorMessage: String? = null,
    val errorRulesMessage: String? = null,
    val success: Boolean = false,
    val loading: Boolean = false,
    val loadingRules: Boolean = false,
    val oldPasswordText: String? = null,
    val oldPasswordError: Boolean = false,
    val passwordText: String? = null,
    val passwordError: Boolean = false,
    val errorPasswordInput: Boolean = false
)
