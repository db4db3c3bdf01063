package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.feature.clockin.nav.ClockInRoute

class NavigateClockInAction(private val navController: NavHostController) : () -> Unit {
    // Returns to the clock-in menu, keeping it on the back stack
    fun navigate() {
        // If the menu route is not on the back stack, nothing is popped.
        navController.popBackStack(ClockInRoute.MenuRoute.route, false)
    }

    override fun invoke() {
        navigate()
    }
}
