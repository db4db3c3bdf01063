package br.com.zenvolin.meuatacadao.home

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.data.local.datastore.firebase.firebasePreferencesStore
import br.com.zenvolin.meuatacadao.feature.workscale.view.WorkScaleActivity
import br.com.zenvolin.meuatacadao.host.PhoneHost
import br.com.zenvolin.meuatacadao.host.StubSession
import br.com.zenvolin.meuatacadao.host.StubSession.Companion.awaitMain
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import br.com.zenvolin.meuatacadao.navigation.activities.HomeActivity
import br.com.zenvolin.meuatacadao.navigation.activities.LoginActivity
import br.com.zenvolin.meuatacadao.navigation.activities.SplashActivity
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Home as a user reaches it: the splash (opened from a push or not), the sign-in, then HomeActivity, against the stand-in server. */
@RunWith(PhoneHost::class)
class SplashToHomeTest {
    @get:Rule(order = 0) val stub = StubSession()
    @get:Rule(order = 1) val rule = createEmptyComposeRule()

    private val app get() = RuntimeEnvironment.getApplication()

    /** The splash goes to the login; signing in there stores the session and opens Home. */
    private fun openHome(pushTitle: String? = null): ActivityScenario<HomeActivity> {
        val intent = Intent(app, SplashActivity::class.java).putExtra("title", pushTitle)
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup().use {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
            assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        }
        stub.login()
        return ActivityScenario.launch(HomeActivity::class.java)
    }

    /** The app's own screens started since the last look (the notification permission request is not one). */
    private fun startedScreens() = generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { it.component?.className }.toList()

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun tap(text: String) {
        rule.waitUntil(10_000) { shown(text) }
        rule.onNodeWithText(text).performClick()
    }

    /** Home comes back (its screen is made anew over the same view model), then its refresh on resume ends. */
    private fun returnToHome(home: ActivityScenario<HomeActivity>) {
        home.recreate()
        repeat(250) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        rule.waitForIdle()
    }

    @Test
    fun afterAValidSaveThePromptAndTheThanksStayAway() {
        openHome().use { home ->
            tap(app.getString(R.string.dialog_update_now_text))
            // prefilled with the personal e-mail the server holds, saved as it is
            rule.waitUntil(10_000) { shown("ana.souza@example.com") }
            tap(app.getString(R.string.dialog_save_text))
            rule.waitUntil(10_000) { shown(app.getString(R.string.dialog_thank_you)) }
            // the server marks the e-mail and phone up to date, as the app wrote
            assertTrue(listOf("emailUpdated", "phoneUpdated").all { stub.user()[it]?.asBoolean == true })
            tap(app.getString(R.string.understand))
            returnToHome(home)
            assertFalse(shown(app.getString(R.string.dialog_update_now_text)))
            assertFalse(shown(app.getString(R.string.dialog_thank_you)))
        }
    }

    @Test
    fun aRestDayPushOpensTheWorkScaleOnce() {
        AppUtils.lastRememberMeLaterUpdatePersonalData = System.currentTimeMillis()
        openHome("Amanhã é seu descanso").use { home ->
            rule.waitForIdle()
            assertEquals(listOf(WorkScaleActivity::class.java.name), startedScreens())
            returnToHome(home)
            assertEquals(emptyList<String>(), startedScreens())
        }
    }

    @Test
    fun aFreshInstallsMessagingTokenReachesTheServer() {
        AppUtils.lastRememberMeLaterUpdatePersonalData = System.currentTimeMillis()
        openHome().use {
            awaitMain { stub.user().has("firebaseToken") }
            val stored = runBlocking { app.firebasePreferencesStore.data.first().token }
            assertEquals(stored, stub.user().get("firebaseToken").asString)
        }
    }
}
