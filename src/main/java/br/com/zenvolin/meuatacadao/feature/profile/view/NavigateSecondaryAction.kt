/*
 * No-argument callback that navigates the held controller to a fixed destination; despite the
 * generic name, that destination is always the income report route.
 */
package br.com.zenvolin.meuatacadao.feature.profile.view

import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.feature.nav.ScreenRoute.IncomeReportRoute

internal class NavigateSecondaryAction(
    private val navController: NavHostController
) : () -> Unit {

    fun navigateToSecondary() {
        navController.navigate(IncomeReportRoute.route)
    }

    override fun invoke() {
        navigateToSecondary()
    }
}
