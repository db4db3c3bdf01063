/*
 * No-argument callback that navigates the held controller to the settings and adjustments route,
 * letting the screen pass navigation as a plain function without touching the controller.
 */
package br.com.zenvolin.meuatacadao.feature.profile.view

import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.nav.SettingsRoute.SettingsAndAdjustmentsRoute

internal class NavigateSettingsAction(
    private val navController: NavHostController
) : () -> Unit {

    fun navigateToSettings() {
        navController.navigate(SettingsAndAdjustmentsRoute.route)
    }

    override fun invoke() {
        navigateToSettings()
    }
}
