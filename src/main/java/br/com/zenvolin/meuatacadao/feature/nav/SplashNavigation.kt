/*
 * Hosts a one-destination navigation graph that starts at, and only contains, the splash route,
 * handing its controller to SplashScreen so that screen can drive navigation.
 */
package br.com.zenvolin.meuatacadao.feature.nav

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import br.com.zenvolin.meuatacadao.feature.splash.view.SplashScreen

@Composable
fun SplashNavigation() {
    // remember keeps the same controller across recompositions, so the back stack is not reset.
    val navController = rememberNavController()
    NavHost(
        navController = navController,
        startDestination = SplashDestination.route
    ) {
        composable(route = SplashDestination.route) {
            SplashScreen(navController)
        }
    }
}
