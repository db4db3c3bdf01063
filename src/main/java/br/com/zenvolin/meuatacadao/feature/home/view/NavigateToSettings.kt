/*
 * Navigates the held NavHostController to SettingsRoute.SettingsAndAdjustmentsRoute.route each
 * time it is invoked, passing no arguments.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.nav.SettingsRoute

class NavigateToSettings(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate(SettingsRoute.SettingsAndAdjustmentsRoute.route)
    }
}
