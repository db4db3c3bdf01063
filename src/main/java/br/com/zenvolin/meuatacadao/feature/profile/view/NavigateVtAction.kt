/*
 * No-argument callback that navigates the held controller to the VT route, so it can be passed as
 * a click handler.
 */
package br.com.zenvolin.meuatacadao.feature.profile.view

import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.feature.vt.nav.NavRoute.VtRoute

internal class NavigateVtAction(
    private val navController: NavHostController
) : () -> Unit {

    fun navigateToVt() {
        navController.navigate(VtRoute.route)
    }

    override fun invoke() {
        navigateToVt()
    }
}
