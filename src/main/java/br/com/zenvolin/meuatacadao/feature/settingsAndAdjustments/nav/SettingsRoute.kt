/*
 * Pairs each settings screen with the fixed string route used to navigate to it.
 */
package br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.nav

sealed class SettingsRoute(val route: String) {
    object SettingsAndAdjustmentsRoute : SettingsRoute("settings_and_adjustments")
    object ChangePasswordRoute : SettingsRoute("change_password")
}
