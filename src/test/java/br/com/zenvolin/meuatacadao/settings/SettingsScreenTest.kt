/*
 * Tests the settings screen against the stub server: account deletion, logout, the terms dialog
 * including a failed load, and the change-password button. showSettings signs in and hosts the
 * screen in a NavHost whose change-password destination only shows a text, so the button can be
 * checked by route alone. Deletion and logout both end in assertBackAtLogin, which checks the
 * login intent that was started and that both tokens were cleared.
 */
package br.com.zenvolin.meuatacadao.settings

import br.com.zenvolin.meuatacadao.host.StubSession
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.material.Text
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.nav.SettingsRoute
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.view.SettingsAndAdjustmentsScreen
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import br.com.zenvolin.meuatacadao.navigation.activities.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.koin.compose.KoinContext
import org.junit.Test
import org.junit.runner.RunWith
import br.com.zenvolin.meuatacadao.host.PhoneHost
import org.robolectric.Shadows.shadowOf

@RunWith(PhoneHost::class)
class SettingsScreenTest {
    @get:Rule(order = 0) val stub = StubSession()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Assigned during composition in showSettings and read only after setContent.
     */
    private lateinit var nav: NavHostController

    /** The settings screen inside a nav graph that also holds the change-password route. */
    private fun showSettings() {
        stub.login()
        // KoinContext hands the screen this test's Koin (each test starts a new one)
        rule.setContent {
            KoinContext {
                nav = rememberNavController()
                NavHost(nav, SettingsRoute.SettingsAndAdjustmentsRoute.route) {
                    composable(SettingsRoute.SettingsAndAdjustmentsRoute.route) { SettingsAndAdjustmentsScreen(navController = nav) }
                    // A plain text stands in for the destination, so only the route is checked.
                    composable(SettingsRoute.ChangePasswordRoute.route) { Text("change password screen") }
                }
            }
        }
    }

    private fun assertBackAtLogin() {
        // Robolectric records activities that are started instead of launching them; this reads
        // the next one.
        val started = shadowOf(rule.activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component?.className)
        // The login intent must carry FLAG_ACTIVITY_CLEAR_TASK, which removes the signed-in
        // screens from the task.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // Both tokens must be null once the user is out.
        assertNull(AppUtils.apiToken)
        assertNull(AppUtils.apiRefToken)
    }

    @Test
    fun deleteAccountCancelsItOnTheServerAndReturnsToLogin() {
        showSettings()
        // The first tap only opens the confirmation dialog.
        rule.onNodeWithText("Excluir conta").performClick()
        // the confirmation's own delete button (the dialog window comes after the screen)
        rule.onAllNodes(hasText("Excluir conta") and hasClickAction()).onLast().performClick()
        // The deletion has reached the server once the user record gains a cancelled field.
        rule.waitUntil(10_000) { stub.user().has("cancelled") }
        rule.waitForIdle()
        assertBackAtLogin()
    }

    @Test
    fun logoutClearsTokensAndReturnsToLogin() {
        showSettings()
        rule.onNodeWithText("Sair").performClick()
        rule.onNodeWithText("Sair do aplicativo").assertIsDisplayed()
        // As with deletion, the last clickable Sair node is the dialog's button, not the one on
        // the screen.
        rule.onAllNodes(hasText("Sair") and hasClickAction()).onLast().performClick()
        rule.waitForIdle()
        assertBackAtLogin()
    }

    @Test
    fun termsOfUseShowTheServerText() {
        showSettings()
        rule.onNodeWithText("Termos de uso").performClick()
        // The dialog title (Termos de Uso) differs in case from the button label, and text
        // matching is case-sensitive by default, so only the dialog matches.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Termos de Uso").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Ao usar este aplicativo", substring = true).assertIsDisplayed()
    }

    @Test
    fun termsThatFailToLoadCanStillBeClosed() {
        showSettings()
        // Removing the entry under key "1" from the server's terms, while holding the state's
        // lock, makes loading the terms fail.
        synchronized(stub.server.state()) { stub.server.state().getAsJsonObject("terms").remove("1") }
        rule.onNodeWithText("Termos de uso").performClick()
        // Any clickable node inside a dialog counts as its close control.
        val close = hasClickAction() and hasAnyAncestor(isDialog())
        rule.waitUntil(10_000) { rule.onAllNodes(close).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(close).performClick()
        rule.waitForIdle()
        // No dialog may remain after the click.
        assertTrue(rule.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun changePasswordButtonOpensTheChangePasswordRoute() {
        showSettings()
        rule.onNodeWithText("Alterar senha").performClick()
        rule.waitForIdle()
        assertEquals(SettingsRoute.ChangePasswordRoute.route, nav.currentDestination?.route)
    }
}
