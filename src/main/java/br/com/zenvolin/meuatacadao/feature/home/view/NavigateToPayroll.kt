/*
 * Navigates the held NavHostController to the payroll package's NavRoute.PayrollListRoute.route on
 * each invocation.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.feature.payroll.nav.NavRoute

class NavigateToPayroll(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate(NavRoute.PayrollListRoute.route)
    }
}
