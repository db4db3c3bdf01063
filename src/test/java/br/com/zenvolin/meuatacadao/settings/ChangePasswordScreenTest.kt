/*
 * Covers the change-password screen against the stub server. It checks that a successful change
 * issues new tokens and stores the new password, that the submit button follows the password
 * rules, and that the server's message appears when the current password is wrong. showScreen
 * signs in, hosts the screen under this test's Koin and waits until the rules are listed; type
 * then fills the three fields in order. The stored password is checked on the server through
 * stub.user().
 */
package br.com.zenvolin.meuatacadao.settings

import br.com.zenvolin.meuatacadao.host.StubSession
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.view.passwordDialog.ChangePasswordScreen
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.koin.compose.KoinContext
import org.junit.Test
import org.junit.runner.RunWith
import br.com.zenvolin.meuatacadao.host.PhoneHost

@RunWith(PhoneHost::class)
class ChangePasswordScreenTest {
    @get:Rule(order = 0) val stub = StubSession()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<ComponentActivity>()

    private fun showScreen() {
        stub.login()
        rule.setContent { KoinContext { ChangePasswordScreen() } }
        // the rules of GET password/v1 are listed once loaded (8 characters minimum in the seed)
        rule.waitUntil(10_000) { rule.onAllNodesWithText("8", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * confirm defaults to the new password, so a call with two arguments types a matching
     * confirmation.
     */
    private fun type(current: String, new: String, confirm: String = new) {
        rule.onNodeWithText("Senha atual").performTextInput(current)
        rule.onNodeWithText("Nova senha").performTextInput(new)
        rule.onNodeWithText("Confirmar nova senha").performTextInput(confirm)
        // Lets validation recompute the button's state before it is checked.
        rule.waitForIdle()
    }

    @Test
    fun loggedInUserChangesPasswordAndGetsNewTokens() {
        showScreen()
        // The token is captured before submitting, so a different value afterwards shows the
        // change issued new tokens.
        val oldToken = AppUtils.apiToken
        type("Senha@123", "Nova@2024x")
        // assertIsEnabled first confirms that Nova@2024x passes every rule before it is submitted.
        rule.onNodeWithText("Continuar").assertIsEnabled().performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(10_000) {
            rule.onAllNodesWithText("Sua senha foi alterada", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        assertNotEquals(oldToken, AppUtils.apiToken)
        // The server's user record must now hold the new password.
        assertEquals("Nova@2024x", stub.user().get("password").asString)
    }

    @Test
    fun submitStaysDisabledUntilEveryRuleAndTheConfirmationHold() {
        showScreen()
        // no special character
        type("Senha@123", "Nova2024x")
        // A password without a special character keeps the button disabled.
        rule.onNodeWithText("Continuar").assertIsNotEnabled()
        // The field is cleared first because performTextInput adds to the text already there.
        rule.onNodeWithText("Nova senha").performTextClearance()
        rule.onNodeWithText("Nova senha").performTextInput("Nova@2024x")
        rule.waitForIdle()
        // confirmation still holds the old text
        rule.onNodeWithText("Continuar").assertIsNotEnabled()
        rule.onNodeWithText("Confirmar nova senha").performTextClearance()
        rule.onNodeWithText("Confirmar nova senha").performTextInput("Nova@2024x")
        rule.waitForIdle()
        // The button is enabled only once every rule holds and the confirmation matches.
        rule.onNodeWithText("Continuar").assertIsEnabled()
    }

    @Test
    fun wrongCurrentPasswordShowsTheServerMessage() {
        showScreen()
        // The new password is valid, so only the server can reject the request, on the current
        // password.
        type("Errada@123", "Nova@2024x")
        rule.onNodeWithText("Continuar").performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Senha atual incorreta").fetchSemanticsNodes().isNotEmpty() }
        // The stored password stays the original one.
        assertEquals("Senha@123", stub.user().get("password").asString)
    }
}
