/*
 * Builds the whole logged-in navigation graph as a map from route strings to screens, and hands
 * every screen the same NavHostController so it can navigate by route. Routes that take arguments
 * declare them with navArgument, and each destination reads them back from its back stack entry's
 * Bundle; DTOs are read through ParcelableNavType and getParcelableCompat. Two destinations take
 * their view model from another back stack entry instead of their own, so that state is shared
 * with that screen. The vacation screens form a nested graph. One web view destination is
 * registered under two route prefixes.
 */
package br.com.zenvolin.meuatacadao.feature.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import br.com.zenvolin.meuatacadao.commons.extensions.getParcelableCompat
import br.com.zenvolin.meuatacadao.feature.announcements.nav.Route
import br.com.zenvolin.meuatacadao.feature.announcements.view.announcements.AnnouncementScreen
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInAppointmentsDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInSummaryDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.CompetitionsDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.JustificationsDto
import br.com.zenvolin.meuatacadao.feature.clockin.nav.ClockInRoute
import br.com.zenvolin.meuatacadao.feature.clockin.view.ClockInFinalizeScreen
import br.com.zenvolin.meuatacadao.feature.clockin.view.ClockInJustificationDeclineScreen
import br.com.zenvolin.meuatacadao.feature.clockin.view.ClockInJustificationDetailScreen
import br.com.zenvolin.meuatacadao.feature.clockin.view.ClockInJustificationScreen
import br.com.zenvolin.meuatacadao.feature.clockin.view.ClockInMenuScreen
import br.com.zenvolin.meuatacadao.feature.clockin.view.ClockInRegisterScreen
import br.com.zenvolin.meuatacadao.feature.comments.nav.CommentRoute
import br.com.zenvolin.meuatacadao.feature.comments.view.comments.CommentScreen
import br.com.zenvolin.meuatacadao.feature.home.model.Feed
import br.com.zenvolin.meuatacadao.feature.home.nav.NavRoute.FeedRoute
import br.com.zenvolin.meuatacadao.feature.home.state.HomeAction
import br.com.zenvolin.meuatacadao.feature.home.view.HomeScreen
import br.com.zenvolin.meuatacadao.feature.home.view.feed.FeedHomeScreen
import br.com.zenvolin.meuatacadao.feature.home.viewmodel.HomeViewModel
import br.com.zenvolin.meuatacadao.feature.income.view.IncomeReportScreen
import br.com.zenvolin.meuatacadao.feature.payroll.nav.NavRoute.PayrollDetailRoute
import br.com.zenvolin.meuatacadao.feature.payroll.nav.NavRoute.PayrollListRoute
import br.com.zenvolin.meuatacadao.feature.payroll.presentation.detail.PayrollDetailScreen
import br.com.zenvolin.meuatacadao.feature.payroll.presentation.list.PayrollV2Screen
import br.com.zenvolin.meuatacadao.feature.profile.view.ProfileScreen
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.nav.SettingsRoute
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.view.SettingsAndAdjustmentsScreen
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.view.passwordDialog.ChangePasswordScreen
import br.com.zenvolin.meuatacadao.feature.training.view.TrainingFragmentCompose
import br.com.zenvolin.meuatacadao.feature.vacation.nav.SummaryRequestArgs
import br.com.zenvolin.meuatacadao.feature.vacation.view.my.MyVacationScreen
import br.com.zenvolin.meuatacadao.feature.vacation.view.request.RequestVacationScreen
import br.com.zenvolin.meuatacadao.feature.vacation.view.request.SummaryRequestVacationScreen
import br.com.zenvolin.meuatacadao.feature.vacation.view.vacation.VacationScreen
import br.com.zenvolin.meuatacadao.feature.vt.nav.NavRoute.VtRoute
import br.com.zenvolin.meuatacadao.feature.vt.view.VtScreen
import br.com.zenvolin.meuatacadao.feature.webview.ComposeWebViewScreen
import br.com.zenvolin.meuatacadao.navigation.ParcelableNavType
import br.com.zenvolin.meuatacadao.navigation.decodeArgument
import br.com.zenvolin.meuatacadao.feature.vacation.nav.ScreenRoute as VacationRoute
import org.koin.androidx.compose.koinViewModel

/**
 * The logged-in graph hosted by HomeActivity. The bottom tabs (BottomNavItem) are "home", "profile" and
 * "training"; each tab screen draws the bottom bar itself. List and DTO arguments travel as the Gson JSON
 * that encodeArgument() makes and ParcelableNavType reads.
 */
@Composable
fun MainNavigation(navController: NavHostController) {
    // Home is the start destination, so its entry sits at the root of the back stack. The feed and
    // comment destinations rely on this when they look it up.
    NavHost(navController, startDestination = BottomNavItem.BottomNavHome.route) {

        // The three bottom-tab destinations take no arguments.
        composable(BottomNavItem.BottomNavHome.route) {
            HomeScreen(navHostController = navController)
        }
        composable(BottomNavItem.BottomNavProfile.route) {
            ProfileScreen(navHostController = navController)
        }
        composable(BottomNavItem.BottomNavTraining.route) {
            TrainingFragmentCompose(navHostController = navController)
        }

        // The feed detail shares the home screen's view model, so likes and comment counts stay in step.
        composable(
            FeedRoute.route,
            arguments = listOf(navArgument("feed") { type = ParcelableNavType(Feed::class.java) })
        ) { entry ->
            val homeEntry = remember(entry) { navController.getBackStackEntry(BottomNavItem.BottomNavHome.route) }
            // The feed argument is required. Both non-null assertions throw if the arguments are
            // absent or the feed cannot be read. Passing homeEntry as the owner makes Koin return
            // the HomeViewModel scoped to the home entry, not a new one for this destination.
            FeedHomeScreen(
                homeViewModel = koinViewModel<HomeViewModel>(viewModelStoreOwner = homeEntry),
                navController = navController,
                feed = entry.arguments!!.getParcelableCompat("feed", Feed::class.java)!!
            )
        }
        // The comments destination takes a Long postId. If the arguments Bundle is null, postId
        // falls back to 0L.
        composable(
            CommentRoute.CommentScreen.route,
            arguments = listOf(navArgument("postId") { type = NavType.LongType })
        ) { entry ->
            val postId = entry.arguments?.getLong("postId") ?: 0L
            // getBackStackEntry runs once per entry, not on every recomposition. It throws
            // IllegalArgumentException if the home destination is not on the back stack.
            val homeEntry = remember(entry) { navController.getBackStackEntry(BottomNavItem.BottomNavHome.route) }
            val homeViewModel = koinViewModel<HomeViewModel>(viewModelStoreOwner = homeEntry)
            // Each value reported through onCommentCountChange is sent to the shared home view
            // model as FeedPosition, together with this postId. This is how the home feed learns
            // of the change without reloading.
            CommentScreen(
                navigator = navController,
                postId = postId,
                onCommentCountChange = { homeViewModel.dispatch(HomeAction.FeedPosition(postId, it)) }
            )
        }
        // The announcements destination takes no arguments.
        composable(Route.AnnouncementScreen.route) {
            AnnouncementScreen(navController)
        }

        // The clock-in menu and the register screen take no arguments.
        composable(ClockInRoute.MenuRoute.route) {
            ClockInMenuScreen(navHostController = navController)
        }
        composable(ClockInRoute.RegisterRoute.route) {
            ClockInRegisterScreen(navHostController = navController)
        }
        // The whole JustificationsDto is decoded, but only its appointments list reaches the
        // screen.
        composable(
            ClockInRoute.JustificationRoute.route,
            arguments = listOf(navArgument("justifications") { type = ParcelableNavType(JustificationsDto::class.java) })
        ) { entry ->
            val justifications = entry.arguments!!.getParcelableCompat("justifications", JustificationsDto::class.java)!!
            ClockInJustificationScreen(navHostController = navController, justifications = justifications.appointments)
        }
        // The Boolean isLast is passed as navigateBackAfterSend, so the screen is told whether
        // this appointment is the last one.
        composable(
            ClockInRoute.JustificationDetailRoute.route,
            arguments = listOf(
                navArgument("justification") { type = ParcelableNavType(ClockInAppointmentsDto::class.java) },
                navArgument("isLast") { type = NavType.BoolType }
            )
        ) { entry ->
            ClockInJustificationDetailScreen(
                navHostController = navController,
                appointment = entry.arguments!!.getParcelableCompat("justification", ClockInAppointmentsDto::class.java)!!,
                navigateBackAfterSend = entry.arguments!!.getBoolean("isLast")
            )
        }
        // This competition entry is the view model owner that the decline destination below looks
        // up.
        composable(
            ClockInRoute.CompetitionRoute.route,
            arguments = listOf(navArgument("competitions") { type = ParcelableNavType(CompetitionsDto::class.java) })
        ) { entry ->
            ClockInFinalizeScreen(
                navHostController = navController,
                competitions = entry.arguments!!.getParcelableCompat("competitions", CompetitionsDto::class.java)!!
            )
        }
        // The decline screen reuses the period screen's view model, so the period reloads after a decline.
        composable(
            ClockInRoute.JustificationDecline.route,
            arguments = listOf(
                navArgument("summary") { type = ParcelableNavType(ClockInSummaryDto::class.java) },
                navArgument("competitionId") { type = NavType.IntType },
                navArgument("competitionDate") { type = NavType.StringType }
            )
        ) { entry ->
            val competitionEntry = remember(entry) { navController.getBackStackEntry(ClockInRoute.CompetitionRoute.route) }
            // The decline destination requires the competition destination to still be on the back
            // stack; otherwise getBackStackEntry throws. The competitionId argument is handed to
            // the screen as userId. A missing competitionDate becomes an empty string.
            ClockInJustificationDeclineScreen(
                finalizeViewModel = koinViewModel(viewModelStoreOwner = competitionEntry),
                navHostController = navController,
                summary = entry.arguments!!.getParcelableCompat("summary", ClockInSummaryDto::class.java)!!,
                userId = entry.arguments!!.getInt("competitionId"),
                competitionDate = entry.arguments?.getString("competitionDate").orEmpty()
            )
        }

        // The payroll list takes no arguments.
        composable(PayrollListRoute.route) {
            PayrollV2Screen(navHostController = navController)
        }
        // The payroll detail takes the payroll id as a Long and passes it on as payrollId.
        composable(
            PayrollDetailRoute.route,
            arguments = listOf(navArgument("id") { type = NavType.LongType })
        ) { entry ->
            PayrollDetailScreen(navHostController = navController, payrollId = entry.arguments!!.getLong("id"))
        }
        // The income report destination takes no arguments.
        composable(ScreenRoute.IncomeReportRoute.route) {
            IncomeReportScreen(navHostController = navController)
        }
        // The payroll web detail and the income report open the same web view for a URL and a title.
        listOf(ScreenRoute.WebViewRoute.route, ScreenRoute.PayrollWebDetail.route).forEach { route ->
            composable(
                "$route/{url}/{title}",
                arguments = listOf(
                    navArgument("url") { type = NavType.StringType },
                    navArgument("title") { type = NavType.StringType }
                )
            ) { entry ->
                ComposeWebViewScreen(
                    navHostController = navController,
                    titleString = entry.arguments?.getString("title")?.decodeArgument().orEmpty(),
                    url = entry.arguments?.getString("url")?.decodeArgument()
                )
            }
        }
        // Navigating to the vacation graph's route lands on VacationScreen, its start destination.
        // All four vacation destinations live under that graph route.
        navigation(route = VacationRoute.VacationRoute.route, startDestination = VacationRoute.VacationScreen.route) {
            composable(VacationRoute.VacationScreen.route) {
                VacationScreen(navController = navController)
            }
            composable(VacationRoute.RequestVacationScreen.route) {
                RequestVacationScreen(navController = navController)
            }
            composable(VacationRoute.MyVacationScreen.route) {
                MyVacationScreen(navController = navController)
            }
            // All of the summary's inputs arrive as one parcelable argument. It is required and
            // decoded with non-null assertions.
            composable(
                VacationRoute.SummaryRequestVacationScreen.route,
                arguments = listOf(navArgument("summary_request_key") { type = ParcelableNavType(SummaryRequestArgs::class.java) })
            ) { entry ->
                val args = entry.arguments!!.getParcelableCompat("summary_request_key", SummaryRequestArgs::class.java)!!
                // The argument fields are renamed on the way in: registration becomes
                // vacationRequestId, withThirteenth becomes flag, and balance becomes days.
                SummaryRequestVacationScreen(
                    navController = navController,
                    vacationRequestId = args.registration,
                    suggestions = args.suggestions,
                    flag = args.withThirteenth,
                    days = args.balance,
                    initialDate = args.initialDate
                )
            }
        }
        // The VT destination takes no arguments.
        composable(VtRoute.route) {
            VtScreen(navHostController = navController)
        }

        // The settings screen takes no arguments.
        composable(SettingsRoute.SettingsAndAdjustmentsRoute.route) {
            SettingsAndAdjustmentsScreen(navController = navController)
        }
        // Going back from the change-password screen pops one entry off the shared back stack.
        composable(SettingsRoute.ChangePasswordRoute.route) {
            ChangePasswordScreen(navController = navController, onBack = { navController.popBackStack() })
        }
    }
}
