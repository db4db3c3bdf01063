/*
 * Checks the profile screen against the stub server: the signed-in user's data and the
 * feature-toggled entries appear, and grid buttons navigate. showProfile sets up a test
 * WorkManager and signs in, then hosts ProfileScreen in a NavHost whose other destinations only
 * show their own route name as text. It then waits for the user's role text, so each test starts
 * with the profile loaded. Tests check the result through the shared nav controller's current
 * destination.
 */
package br.com.zenvolin.meuatacadao.profile

import androidx.activity.ComponentActivity
import androidx.compose.material.Text
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.work.testing.WorkManagerTestInitHelper
import br.com.zenvolin.meuatacadao.feature.nav.BottomNavItem
import br.com.zenvolin.meuatacadao.feature.profile.view.ProfileScreen
import br.com.zenvolin.meuatacadao.host.StubSession
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.koin.compose.KoinContext
import org.junit.Test
import org.junit.runner.RunWith
import br.com.zenvolin.meuatacadao.host.PhoneHost

@RunWith(PhoneHost::class)
class ProfileScreenTest {
    @get:Rule(order = 0) val stub = StubSession()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<ComponentActivity>()

    private lateinit var nav: NavHostController

    @Before
    fun showProfile() {
        // Puts WorkManager in test mode for this activity, so any WorkManager use while the
        // profile loads does not need the app's initializer.
        WorkManagerTestInitHelper.initializeTestWorkManager(rule.activity)
        stub.login()
        // Each target route gets a composable that shows its own name, so navigation can be
        // checked without building the real features.
        val targets = listOf("payroll_v2", "clock_in_menu", "clock_in_register", "vacation", "income_report_screen", "vt",
            "settings_and_adjustments")
        rule.setContent {
            // Hands the screen the Koin instance of this test.
            KoinContext {
                nav = rememberNavController()
                NavHost(nav, BottomNavItem.BottomNavProfile.route) {
                    composable(BottomNavItem.BottomNavProfile.route) { ProfileScreen(navHostController = nav) }
                    targets.forEach { route -> composable(route) { Text(route) } }
                }
            }
        }
        // The role text appearing is the sign that the profile data has arrived; the tests rely on
        // it being there.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Operadora de Caixa").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun showsUserPersonalDataAndTheToggledFeatures() {
        rule.onNodeWithText("Operadora de Caixa").assertIsDisplayed()
        rule.onNodeWithText("ana.souza@example.com").assertIsDisplayed()
        rule.onNodeWithText("Praca da Se", substring = true).assertExists()
        // VT appears only when the branch toggle allows it (on for brand 1 in the seed)
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Vale-transporte").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun gridButtonsOpenTheirFeatures() {
        // Calls the node's click action directly instead of injecting a touch.
        rule.onNodeWithText("Holerite").performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        assertEquals("payroll_v2", nav.currentDestination?.route)
        // Popping the back stack returns to the profile, so the second button can be reached.
        nav.popBackStack()
        rule.waitForIdle()
        rule.onNodeWithText("Configurações").performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        assertEquals("settings_and_adjustments", nav.currentDestination?.route)
    }
}
