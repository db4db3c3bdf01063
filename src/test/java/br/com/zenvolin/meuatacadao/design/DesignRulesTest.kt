/*
 * Renders two shared Compose components on a bare ComponentActivity and checks their rules. The
 * first is when the personal-data dialog enables Save and what it hands back; the second is how
 * the error handler splits values between success and error. Config swaps in a plain Application,
 * so the app's own startup does not run. The order-0 rule registers the host activity with the
 * shadow package manager before the compose rule launches it. The tests then drive the UI through
 * semantics nodes and read the results from captured lambdas.
 */
package br.com.zenvolin.meuatacadao.design

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.ErrorMsgHandler
import br.com.zenvolin.meuatacadao.design.components.dialog.UpdatePersonalDataInputDialog
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import br.com.zenvolin.meuatacadao.host.PhoneHost
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(PhoneHost::class)
@Config(application = Application::class)
class DesignRulesTest {
    /** Declares the bare host activity, which the app's manifest does not list. */
    @get:Rule(order = 0) val host = TestRule { base, _ ->
        object : Statement() {
            // Order 0 makes this rule wrap the compose rule, so the activity is registered before
            // that rule starts it.
            override fun evaluate() {
                val app = ApplicationProvider.getApplicationContext<Application>()
                shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }
    /**
     * Launches the ComponentActivity, whose resources text() uses to resolve string ids.
     */
    @get:Rule(order = 1) val rule = createAndroidComposeRule<ComponentActivity>()

    private fun text(id: Int) = rule.activity.getString(id)

    /**
     * Save is offered only for an empty or valid e-mail and an empty or 10+ digit phone, and it hands both back.
     * The phone is typed into the masked phone field.
     */
    @Test
    fun personalDataDialogSavesOnlyValidEmailAndPhone() {
        var saved: Pair<String, String>? = null
        rule.setContent {
            UpdatePersonalDataInputDialog(currentEmail = "", currentPhone = "", onSave = { e, p -> saved = e to p }, onRememberMeLater = {})
        }
        // Text fields are found by their set-text action in composition order: index 0 is the
        // e-mail field and index 1 the phone field.
        val email = rule.onAllNodes(hasSetTextAction())[0]
        val save = rule.onNodeWithText(text(R.string.dialog_save_text))
        // Both fields empty is an accepted state, so Save starts enabled.
        save.assertIsEnabled()

        email.performTextInput("maria.silva")
        save.assertIsNotEnabled()
        // performTextInput inserts into what is already there, so the invalid address is cleared
        // before typing the valid one.
        email.performTextClearance()
        email.performTextInput("maria@empresa.com")
        save.assertIsEnabled()

        val phone = rule.onAllNodes(hasSetTextAction())[1]
        // Nine digits keep Save disabled; the single digit typed next makes ten and enables it.
        phone.performTextInput("119876543")
        save.assertIsNotEnabled()
        phone.performTextInput("2")
        save.assertIsEnabled()
        save.performClick()
        rule.waitForIdle()
        // The phone comes back as the ten raw digits typed, without the mask's formatting.
        assertEquals("maria@empresa.com" to "1198765432", saved)
    }

    /** Null and -1 mean "no error"; any other value is a string id shown as a Toast and handed to onError. */
    @Test
    fun errorHandlerToastsOnlyRealStringIds() {
        val successes = mutableListOf<Int?>()
        val errors = mutableListOf<Int>()
        // Backed by Compose state so that assigning it inside runOnIdle recomposes ErrorMsgHandler
        // with the new value.
        var message by mutableStateOf<Int?>(null)
        rule.setContent { ErrorMsgHandler(message = message, onSuccess = { successes += it }, onError = { errors += it }) }
        // The first composition with null already reports a success, which is why the success list
        // begins with null.
        rule.waitForIdle()
        rule.runOnIdle { message = -1 }
        rule.waitForIdle()
        rule.runOnIdle { message = R.string.error_generic }
        rule.waitForIdle()

        assertEquals(listOf<Int?>(null, -1), successes)
        assertEquals(listOf(R.string.error_generic), errors)
        // ShadowToast records toasts shown during the test, so the latest one must carry the error
        // text.
        assertEquals(text(R.string.error_generic), ShadowToast.getTextOfLatestToast())
    }
}
