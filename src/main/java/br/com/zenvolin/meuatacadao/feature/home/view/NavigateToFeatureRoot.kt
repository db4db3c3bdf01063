/*
 * Navigates the held NavHostController to ScreenRoute.IncomeReportRoute.route on every call,
 * filling no arguments into the route.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.feature.nav.ScreenRoute

class NavigateToFeatureRoot(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate(route = ScreenRoute.IncomeReportRoute.route)
    }
}
