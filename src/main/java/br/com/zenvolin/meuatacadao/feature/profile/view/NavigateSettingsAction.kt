package br.com.zenvolin.meuatacadao.feature.profile.view

import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.nav.SettingsAndAdjustmentsScreens.SettingsAndAdjustmentsRoute

private class NavigateSettingsAction(
    private val navController: NavHostController
) : () -> Unit {

    /**
     * Uses default navigate options, so each call adds a new back stack entry.
     */
    fun navigateToSettings() {
        navController.navigate(SettingsAndAdjustmentsRoute.route)
    }

    override fun invoke() {
        navigateToSettings()
    }
}
