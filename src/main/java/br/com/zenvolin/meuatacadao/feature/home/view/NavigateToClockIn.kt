/*
 * Picks the clock-in destination from its flag: true opens ClockInRoute.MenuRoute and false opens
 * ClockInRoute.RegisterRoute, each by its route string.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.feature.clockin.nav.ClockInRoute

class NavigateToClockIn(private val navController: NavHostController) : (Boolean) -> Unit {
    override fun invoke(showMenu: Boolean) {
        if (showMenu) {
            navController.navigate(ClockInRoute.MenuRoute.route)
        } else {
            navController.navigate(ClockInRoute.RegisterRoute.route)
        }
    }
}
