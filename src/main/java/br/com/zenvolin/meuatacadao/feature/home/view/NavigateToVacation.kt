/*
 * Navigates to the vacation package's ScreenRoute.VacationRoute.route. This ScreenRoute is a
 * different type from the one NavigateToFeatureRoot imports.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.feature.vacation.nav.ScreenRoute

class NavigateToVacation(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate(ScreenRoute.VacationRoute.route)
    }
}
