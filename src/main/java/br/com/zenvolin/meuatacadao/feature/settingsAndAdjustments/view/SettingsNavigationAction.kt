/*
 * When navigateToRoute runs, navigates the held NavController to ChangePasswordRoute.route. With a
 * null controller the safe call makes it do nothing.
 */
package br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.view

import androidx.navigation.NavController
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.nav.SettingsRoute.ChangePasswordRoute

class SettingsNavigationAction(private val navController: NavController?) {
    fun navigateToRoute() {
        navController?.navigate(ChangePasswordRoute.route)
    }
}
