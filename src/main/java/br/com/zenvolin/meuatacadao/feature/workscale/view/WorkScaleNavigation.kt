/*
 * Sets up a navigation host whose graph has a single destination, the work-scale screen, which is
 * also where navigation starts.
 */
package br.com.zenvolin.meuatacadao.feature.workscale.view

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import br.com.zenvolin.meuatacadao.feature.workscale.nav.Screen

@Composable
fun WorkScaleNavigation(navController: NavHostController) {
    NavHost(navController, startDestination = Screen.WorkScaleScreen.route) {
        composable(Screen.WorkScaleScreen.route) {
            // The host's own controller is passed to the screen, so both work on the same back
            // stack.
            WorkScaleScreen(navController)
        }
    }
}
