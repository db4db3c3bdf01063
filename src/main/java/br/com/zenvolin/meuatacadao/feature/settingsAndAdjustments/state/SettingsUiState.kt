/*
 * Bundles the state flags for one screen; a null in the nullable vars means that value or event
 * has not been set.
 */
package br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.state

data class SettingsUiState(
    val loading: Boolean = false,
    var error: Int? = null,
    var privacyPolicy: Boolean? = null,
    var termsOfUse: Boolean? = null,
    var deleteAccount: Unit? = null,
    val passwordUpdated: Boolean = false
)
