/*
 * Hosts the pre-login navigation graph as a Compose NavHost, starting at the registry screen and
 * routing through brand selection, login, first access, password recovery and expired-password
 * screens. One LoginViewModel is obtained before the graph is built and passed to the registry,
 * brand, login and expired-password screens, so state set on one of them is visible on the next.
 * Typed routes read their arguments back from the back stack entry's Bundle. The graph ends when
 * the destination named "MainNavigation" is reached, which hands control to HomeActivity.
 */
package br.com.zenvolin.meuatacadao.feature.nav

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import br.com.zenvolin.meuatacadao.commons.extensions.getParcelableCompat
import br.com.zenvolin.meuatacadao.commons.extensions.toIntOrZero
import br.com.zenvolin.meuatacadao.feature.firstaccess.model.ValidadePersonalRequest
import br.com.zenvolin.meuatacadao.feature.firstaccess.view.FirstAccessStep1Screen
import br.com.zenvolin.meuatacadao.feature.forgot.view.ForgotPasswordStep1Screen
import br.com.zenvolin.meuatacadao.feature.forgot.view.ForgotPasswordStep2Screen
import br.com.zenvolin.meuatacadao.feature.login.model.Brand
import br.com.zenvolin.meuatacadao.feature.login.view.BrandScreen
import br.com.zenvolin.meuatacadao.feature.login.view.ChangePasswordExpiredEmaillessScreen
import br.com.zenvolin.meuatacadao.feature.login.view.ChangePasswordExpiredScreen
import br.com.zenvolin.meuatacadao.feature.login.view.LoginScreen
import br.com.zenvolin.meuatacadao.feature.login.view.RegistryScreen
import br.com.zenvolin.meuatacadao.feature.login.viewmodel.LoginViewModel
import br.com.zenvolin.meuatacadao.feature.nav.AppRoute.BrandsRoute
import br.com.zenvolin.meuatacadao.feature.nav.AppRoute.FirstAccessStep1Route
import br.com.zenvolin.meuatacadao.feature.nav.AppRoute.FirstAccessStep2Route
import br.com.zenvolin.meuatacadao.feature.nav.AppRoute.ForgotPasswordStep1Route
import br.com.zenvolin.meuatacadao.feature.nav.AppRoute.ForgotPasswordStep2Route
import br.com.zenvolin.meuatacadao.feature.nav.AppRoute.ForgotPasswordStep3Route
import br.com.zenvolin.meuatacadao.feature.nav.AppRoute.LoginRoute
import br.com.zenvolin.meuatacadao.feature.nav.AppRoute.PasswordExpiredEmaillessRoute
import br.com.zenvolin.meuatacadao.feature.nav.AppRoute.PasswordExpiredRoute
import br.com.zenvolin.meuatacadao.feature.nav.AppRoute.RegistryRoute
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.view.passwordDialog.ChangePasswordScreen
import br.com.zenvolin.meuatacadao.navigation.ParcelableNavType
import br.com.zenvolin.meuatacadao.navigation.activities.HomeActivity
import org.koin.androidx.compose.getViewModel

@Composable
fun ExternalNavigation() {
    val navController = rememberNavController()
    // Resolved once outside NavHost rather than inside each destination, so every screen that
    // receives it gets the same instance instead of one per back stack entry.
    val loginViewModel = getViewModel<LoginViewModel>()

    // The registry screen opens first, so every other destination is reached only by navigation
    // calls made from the screens below.
    NavHost(navController, startDestination = RegistryRoute.route) {

        composable(RegistryRoute.route) {
            RegistryScreen(navController, loginViewModel)
        }
        composable(BrandsRoute.route) {
            BrandScreen(navController, loginViewModel)
        }
        composable(LoginRoute.route) {
            LoginScreen(navController, loginViewModel)
        }

        // Each navArgument name has to match a placeholder in the route pattern, or the value is
        // not put into the entry's Bundle. Brand travels as a Parcelable through
        // ParcelableNavType.
        composable(
            FirstAccessStep1Route.route,
            arguments = listOf(
                navArgument("registry") { type = NavType.StringType },
                navArgument("brand") { type = ParcelableNavType(Brand::class.java) }
            )
        ) { backStackEntry ->
            val registry = backStackEntry.arguments?.getString("registry") ?: ""
            val brand = backStackEntry.arguments?.getParcelableCompat("brand", Brand::class.java)
            FirstAccessStep1Screen(
                navHostController = navController,
                registry = registry,
                brand = brand
            )
        }

        composable(
            FirstAccessStep2Route.route,
            arguments = listOf(
                navArgument("data") { type = ParcelableNavType(ValidadePersonalRequest::class.java) }
            )
        ) { backStackEntry ->
            val data = backStackEntry.arguments?.getParcelableCompat("data", ValidadePersonalRequest::class.java)

            // The same password screen serves both first access and recovery. Here isFirstAccess
            // is true and the validated personal data is supplied, while recoveryToken is left
            // unset.
            ChangePasswordScreen(
                isFirstAccess = true,
                personalRequest = data,
                navController = navController,
                onBack = {
                    navController.navigateUp()
                }
            )
        }

        composable(
            ForgotPasswordStep1Route.route,
            arguments = listOf(
                navArgument("registry") { type = NavType.StringType },
                navArgument("brandId") { type = NavType.IntType }
            )
        ) { backStackEntry ->
            val registry = backStackEntry.arguments?.getString("registry") ?: ""
            // The safe call yields Int? when the entry has no arguments, and toIntOrZero resolves
            // that into the non-null Int passed on as brandId.
            val brandId = backStackEntry.arguments?.getInt("brandId").toIntOrZero()

            ForgotPasswordStep1Screen(
                navController = navController,
                registry = registry,
                brandId = brandId
            )
        }

        // Declares no arguments, so anything this step needs must come from state held outside the
        // route.
        composable(ForgotPasswordStep2Route.route) {
            ForgotPasswordStep2Screen(
                navController = navController
            )
        }

        composable(
            ForgotPasswordStep3Route.route,
            arguments = listOf(
                navArgument("code") { type = NavType.StringType }
            )
        ) { backStackEntry ->
            val code = backStackEntry.arguments?.getString("code")
            // Recovery variant of the shared screen. The code is passed through unchanged and can
            // be null, because the lookup has no fallback.
            ChangePasswordScreen(
                recoveryToken = code,
                navController = navController,
                onBack = {
                    navController.navigateUp()
                }
            )
        }

        // Matched by the literal string rather than an AppRoute, so callers must navigate with
        // exactly "MainNavigation".
        composable("MainNavigation") {
            // Leaves the login flow and opens the home screen as a fresh task.
            LaunchedEffect(true) {
                // The constant key makes the effect launch once when the destination enters
                // composition, not on each recomposition. Clearing the task removes the activity
                // hosting this graph, so Back cannot return to the login flow.
                val startAppActivity = Intent(navController.context, HomeActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)

                navController.context.startActivity(startAppActivity)
            }
        }
        // Both expired-password screens get only the shared view model and no navController, so
        // any state they act on comes from that instance.
        composable(PasswordExpiredRoute.route) {
            ChangePasswordExpiredScreen(
                viewModel = loginViewModel
            )
        }
        composable(PasswordExpiredEmaillessRoute.route) {
            ChangePasswordExpiredEmaillessScreen(
                viewModel = loginViewModel
            )
        }
    }
}
