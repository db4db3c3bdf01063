/*
 * Shared helpers for the vacation tests. openVacation signs in and mounts the vacation nested
 * graph with the real screens, returning a getter for its NavHostController. waitForText and
 * awaitLoaded poll the compose rule for up to 20 seconds, and vacationVm reads a screen's view
 * model from its back-stack entry. awaitLoaded runs the main looper on each poll because the
 * responses arrive there. setAutoTime flips the device setting that VacationRulesTest turns off to
 * reach the automatic-time message.
 */
package br.com.zenvolin.meuatacadao.vacation

import android.os.Looper
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import br.com.zenvolin.meuatacadao.feature.vacation.nav.ScreenRoute
import br.com.zenvolin.meuatacadao.feature.vacation.nav.SummaryRequestArgs
import br.com.zenvolin.meuatacadao.feature.vacation.state.VacationUiState
import br.com.zenvolin.meuatacadao.feature.vacation.view.my.MyVacationScreen
import br.com.zenvolin.meuatacadao.feature.vacation.view.request.RequestVacationScreen
import br.com.zenvolin.meuatacadao.feature.vacation.view.request.SummaryRequestVacationScreen
import br.com.zenvolin.meuatacadao.feature.vacation.view.vacation.VacationScreen
import br.com.zenvolin.meuatacadao.feature.vacation.viewmodel.VacationViewModel
import br.com.zenvolin.meuatacadao.navigation.ParcelableNavType
import br.com.zenvolin.meuatacadao.host.StubSession
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/**
 * The type that createAndroidComposeRule<ComponentActivity>() returns, so these extensions apply
 * to the tests' rule.
 */
typealias VacationRule = AndroidComposeTestRule<ActivityScenarioRule<ComponentActivity>, ComponentActivity>

/** The host phone keeps its time automatically (AUTO_TIME = 1, host/PhoneHost.kt); a test may set it by hand. */
fun setAutoTime(on: Boolean) {
    // Writes Settings.Global.AUTO_TIME through the application's content resolver: 1 when on, 0
    // when off.
    Settings.Global.putInt(ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver,
        Settings.Global.AUTO_TIME, if (on) 1 else 0)
}

/**
 * The vacation nested graph as MainNavigation declares it ("vacation" → "vacation_screen", request, summary, my
 * vacation), opened after [registry] signed in on the stand-in server.
 */
fun VacationRule.openVacation(stub: StubSession, registry: String = "100200", password: String = "Senha@123"): () -> NavHostController {
    // Signs in first, so the screens' first loads run for this registry.
    stub.login(registry, password)
    lateinit var nav: NavHostController
    setContent {
        nav = rememberNavController()
        // The outer start destination is the nested graph itself, which starts on VacationScreen.
        NavHost(nav, startDestination = ScreenRoute.VacationRoute.route) {
            navigation(route = ScreenRoute.VacationRoute.route, startDestination = ScreenRoute.VacationScreen.route) {
                composable(ScreenRoute.VacationScreen.route) { VacationScreen(navController = nav) }
                composable(ScreenRoute.RequestVacationScreen.route) { RequestVacationScreen(navController = nav) }
                composable(ScreenRoute.MyVacationScreen.route) { MyVacationScreen(navController = nav) }
                // Takes SummaryRequestArgs as a Parcelable argument under summary_request_key. The
                // !! after reading it fails the test if the argument is missing.
                composable(
                    ScreenRoute.SummaryRequestVacationScreen.route,
                    arguments = listOf(navArgument("summary_request_key") { type = ParcelableNavType(SummaryRequestArgs::class.java) })
                ) { entry ->
                    val args = BundleCompat.getParcelable(entry.arguments!!, "summary_request_key", SummaryRequestArgs::class.java)!!
                    // registration, withThirteenth and balance feed the screen's
                    // vacationRequestId, flag and days.
                    SummaryRequestVacationScreen(
                        navController = nav, vacationRequestId = args.registration, suggestions = args.suggestions,
                        flag = args.withThirteenth, days = args.balance, initialDate = args.initialDate
                    )
                }
            }
        }
    }
    // nav is assigned only during composition, so the getter is returned once composition has run.
    waitForIdle()
    return { nav }
}

/**
 * Polls for up to 20 seconds and throws ComposeTimeoutException if no node has the text.
 */
fun VacationRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(20_000) { onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }

/** The VacationViewModel the screen at [route] made (koinViewModel keeps it in that back-stack entry). */
fun vacationVm(nav: NavHostController, route: String): VacationViewModel =
    ViewModelProvider(nav.getBackStackEntry(route))[VacationViewModel::class.java]

/**
 * Waits until summary, attempts and options of the screen at [route] have all arrived (and [until] holds). Retrofit
 * answers on the main looper (the test's thread), so it is run while waiting.
 */
fun VacationRule.awaitLoaded(nav: () -> NavHostController, route: String, until: (VacationUiState) -> Boolean = { true }) {
    // On timeout, the last state of the view model goes into the failure message.
    try {
        waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idle()
            // ViewModelProvider on the entry returns the view model that screen stored there.
            // getBackStackEntry throws if the route is not on the stack.
            val s = vacationVm(nav(), route).state.value
            !s.loading && s.summary != null && s.attempt != null && s.options != null && until(s)
        }
    } catch (e: ComposeTimeoutException) {
        throw AssertionError("not loaded: " + vacationVm(nav(), route).state.value, e)
    }
    // Lets the UI recompose from the loaded state before the caller acts on it.
    waitForIdle()
}
