/*
 * Function object that navigates the held NavHostController to Route.AnnouncementScreen.route on
 * each call.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.feature.announcements.nav.Route

class NavigateToAnnouncements(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate(Route.AnnouncementScreen.route)
    }
}
