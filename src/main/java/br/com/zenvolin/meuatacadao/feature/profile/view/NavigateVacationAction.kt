/*
 * No-argument callback that navigates the held controller to the vacation route, so it can be
 * handed over as a plain click handler.
 */
package br.com.zenvolin.meuatacadao.feature.profile.view

import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.feature.vacation.nav.ScreenRoute.VacationRoute

internal class NavigateVacationAction(
    private val navController: NavHostController
) : () -> Unit {

    fun navigateToVacation() {
        navController.navigate(VacationRoute.route)
    }

    override fun invoke() {
        navigateToVacation()
    }
}
