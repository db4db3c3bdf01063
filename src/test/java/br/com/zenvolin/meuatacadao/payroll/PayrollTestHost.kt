/*
 * Shared helpers for the payroll tests: a NavHost with the payroll, income-report and web-view
 * destinations, waits and taps for UI that loads asynchronously, and direct HTTP calls to the stub
 * server. openBehindRevalidation signs in, sets the content and answers the password prompt;
 * tapSwitch, assertPageShownAndShared and waitForText all act on the content it sets. call sends
 * the bearer token that sign-in left in AppUtils.apiToken, so it only authenticates after
 * StubSession.login.
 */
package br.com.zenvolin.meuatacadao.payroll

import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.test.ext.junit.rules.ActivityScenarioRule
import br.com.zenvolin.meuatacadao.feature.income.view.IncomeReportScreen
import br.com.zenvolin.meuatacadao.feature.nav.ScreenRoute
import br.com.zenvolin.meuatacadao.feature.payroll.nav.NavRoute
import br.com.zenvolin.meuatacadao.feature.payroll.presentation.detail.PayrollDetailScreen
import br.com.zenvolin.meuatacadao.feature.payroll.presentation.list.PayrollV2Screen
import br.com.zenvolin.meuatacadao.feature.webview.ComposeWebViewScreen
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import br.com.zenvolin.meuatacadao.navigation.decodeArgument
import br.com.zenvolin.meuatacadao.host.StubSession
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

/**
 * Names the concrete type that createAndroidComposeRule<ComponentActivity>() returns, so these
 * extension functions apply to the tests' rules.
 */
typealias ComposeRule = AndroidComposeTestRule<ActivityScenarioRule<ComponentActivity>, ComponentActivity>

/**
 * The payroll, income-report and web-view destinations as MainNavigation declares them, started at [start], after
 * the user signed in on the stand-in server; then the revalidation prompt is answered with the app password.
 */
fun ComposeRule.openBehindRevalidation(
    stub: StubSession,
    start: String,
    registry: String = "100200",
    password: String = "Senha@123",
    brand: Int = 1
): () -> NavHostController {
    // Sign-in happens here even when the test already signed in, so both sign-ins have to use the
    // same credentials.
    stub.login(registry, password, brand)
    // Keeps AppUtils.loginMatricula in step with the registry that just signed in.
    AppUtils.loginMatricula = registry
    // lateinit because nav is only assigned inside composition; the returned lambda reads it
    // later, after setContent has run.
    lateinit var nav: NavHostController
    setContent {
        nav = rememberNavController()
        NavHost(nav, startDestination = start) {
            composable(NavRoute.PayrollListRoute.route) { PayrollV2Screen(navHostController = nav) }
            // The id argument is declared as a Long, so it is read with getLong; the !! assumes
            // this destination always carries arguments.
            composable(
                NavRoute.PayrollDetailRoute.route,
                arguments = listOf(navArgument("id") { type = NavType.LongType })
            ) { entry ->
                PayrollDetailScreen(navHostController = nav, payrollId = entry.arguments!!.getLong("id"))
            }
            composable(ScreenRoute.IncomeReportRoute.route) { IncomeReportScreen(navHostController = nav) }
            // The general web view and the payroll web detail share the pattern
            // route/{url}/{title}, and both pass their arguments through decodeArgument. A missing
            // title becomes an empty string, while a missing url stays null.
            listOf(ScreenRoute.WebViewRoute.route, ScreenRoute.PayrollWebDetail.route).forEach { route ->
                composable("$route/{url}/{title}") { entry ->
                    ComposeWebViewScreen(
                        navHostController = nav,
                        titleString = entry.arguments?.getString("title")?.decodeArgument().orEmpty(),
                        url = entry.arguments?.getString("url")?.decodeArgument()
                    )
                }
            }
        }
    }
    // The first idle wait lets the prompt compose before the password is typed; the second lets
    // the typed text settle before Acessar is pressed.
    waitForIdle()
    onNodeWithText("Senha").performTextInput(password)
    waitForIdle()
    onNodeWithText("Acessar").performClick()
    // Reading nav through the lambda avoids touching the lateinit before composition has assigned
    // it.
    return { nav }
}

/** Taps the accept switch once nothing is loading (it is disabled meanwhile). */
fun ComposeRule.tapSwitch() {
    // Polls for up to 10 seconds for a switch that is both toggleable and enabled. onNode then
    // expects exactly one toggleable node on screen.
    waitUntil(10_000) { onAllNodes(isToggleable() and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
    onNode(isToggleable()).performClick()
}

/** The PDF shown has its first page drawn, and the share icon (the top bar's last button) starts a chooser. */
fun ComposeRule.assertPageShownAndShared() {
    waitUntil(10_000) {
        // Idling the main looper on every poll runs work posted to it, such as drawing the PDF
        // page, which would otherwise stay queued under Robolectric.
        shadowOf(Looper.getMainLooper()).idle()
        onAllNodesWithContentDescription("Page 1").fetchSemanticsNodes().isNotEmpty()
    }
    // Takes the last clickable node in the tree as the share button, so this depends on it coming
    // last.
    onAllNodes(hasClickAction()).onLast().performClick()
    // Robolectric records started intents instead of launching them, so the next one is read and
    // its action must be the chooser.
    assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity?.action)
}

/**
 * substring defaults to true, so partial texts such as "Holerite - " match.
 */
fun ComposeRule.waitForText(text: String, substring: Boolean = true) =
    waitUntil(10_000) { onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }

/** A call to the stand-in server as the signed-in user (to set up or read what the app changed). */
fun StubSession.call(method: String, path: String): String {
    // GET carries no body; every other method gets an empty body, because OkHttp rejects a null
    // body for methods such as POST.
    val body = if (method == "GET") null else "".toRequestBody()
    // The token is read from AppUtils.apiToken when the call is made, so it is whatever the latest
    // sign-in stored.
    val request = Request.Builder().url(server.baseUrl() + path).method(method, body)
        .header("Authorization", "Bearer " + AppUtils.apiToken).build()
    // use closes the response after the body is read as a string; a response without a body throws
    // on !!.
    return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
}
