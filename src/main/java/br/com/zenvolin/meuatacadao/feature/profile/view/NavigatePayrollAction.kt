/*
 * No-argument callback that navigates the held controller to the payroll list route, so it can be
 * handed over as a plain click handler.
 */
package br.com.zenvolin.meuatacadao.feature.profile.view

import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.feature.payroll.nav.NavRoute.PayrollListRoute

internal class NavigatePayrollAction(
    private val navController: NavHostController
) : () -> Unit {

    fun navigateToPayroll() {
        navController.navigate(PayrollListRoute.route)
    }

    override fun invoke() {
        navigateToPayroll()
    }
}
