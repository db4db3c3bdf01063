/*
 * Callback that takes a boolean and navigates the held controller to one of two clock-in routes.
 */
package br.com.zenvolin.meuatacadao.feature.profile.view

import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.feature.clockin.nav.ClockInRoute.MenuRoute
import br.com.zenvolin.meuatacadao.feature.clockin.nav.ClockInRoute.RegisterRoute

internal class NavigateByFlagAction(
    private val navController: NavHostController
) : (Boolean) -> Unit {

    fun navigateByFlag(show: Boolean) {
        // A true flag goes to the menu route and false goes to the register route.
        if (show) {
            navController.navigate(MenuRoute.route)
        } else {
            navController.navigate(RegisterRoute.route)
        }
    }

    override fun invoke(p1: Boolean) {
        navigateByFlag(p1)
    }
}
