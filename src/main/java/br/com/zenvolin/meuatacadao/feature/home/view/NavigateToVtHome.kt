/*
 * Navigates to the vt package's NavRoute.VtRoute.route, a type distinct from the home and payroll
 * NavRoute types.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.feature.vt.nav.NavRoute

class NavigateToVtHome(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate(NavRoute.VtRoute.route)
    }
}
