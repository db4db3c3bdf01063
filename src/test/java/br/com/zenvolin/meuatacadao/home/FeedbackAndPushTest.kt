/*
 * Checks two flows after a login: sending negative feedback from the dialog, and turning a push
 * message into a notification. The feedback test clicks through FeedbackDialogControl and confirms
 * the text reached the stub server's feedback list. It then waits for the stored hideFeedback flag
 * to become true. Next it runs FeedbackWorker directly and expects the flag cleared and
 * HomeViewModel to show that. The push test posts a data message to the Firebase service and
 * inspects the notification's title, text and launch intent through Robolectric shadows.
 * WorkManager is initialized in test mode before each test.
 */
package br.com.zenvolin.meuatacadao.home

import android.app.NotificationManager
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.data.local.datastore.feedbackPreferencesStore
import br.com.zenvolin.meuatacadao.design.components.feedback.FeedbackDialogControl
import br.com.zenvolin.meuatacadao.design.components.feedback.workmanager.FeedbackWorker
import br.com.zenvolin.meuatacadao.feature.home.state.HomeAction
import br.com.zenvolin.meuatacadao.feature.home.viewmodel.HomeViewModel
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import br.com.zenvolin.meuatacadao.legacy.utils.MyFirebaseMessagingService
import br.com.zenvolin.meuatacadao.navigation.activities.SplashActivity
import br.com.zenvolin.meuatacadao.host.StubSession
import br.com.zenvolin.meuatacadao.host.StubSession.Companion.awaitMain
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import br.com.zenvolin.meuatacadao.host.PhoneHost
import org.robolectric.Shadows.shadowOf
import org.koin.compose.KoinContext
import org.koin.core.context.GlobalContext

@RunWith(PhoneHost::class)
class FeedbackAndPushTest {
    @get:Rule(order = 0) val stub = StubSession()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<ComponentActivity>()

    @Before
    fun signIn() {
        stub.login()
        AppUtils.lastRememberMeLaterUpdatePersonalData = System.currentTimeMillis()
        // WorkManager is initialized in test mode on the activity before any component can
        // schedule work, since a test has no default WorkManager instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(rule.activity)
    }

    /**
     * Reads the flag straight from the DataStore, bypassing every view model.
     */
    private fun hidden(): Boolean = runBlocking { rule.activity.feedbackPreferencesStore.data.first().hideFeedback }

    @Test
    fun feedbackIsSentAndThePromptHiddenUntilTheWorkerRuns() {
        var dismissed = false
        // onDismiss only sets a local flag, which is asserted after the success dialog's button is
        // clicked.
        rule.setContent { KoinContext(GlobalContext.get()) { FeedbackDialogControl(onDismiss = { dismissed = true }) } }
        rule.onNodeWithText(rule.activity.getString(R.string.feedback_dialog_dislike_button)).performClick()
        rule.onNode(hasSetTextAction()).performTextInput("Quero ver o banco de horas")
        rule.onNodeWithText(rule.activity.getString(R.string.feedback_review_dialog_send_button)).performClick()
        rule.waitUntil(10_000) {
            rule.onAllNodesWithText(rule.activity.getString(R.string.feedback_success_dialog_title)).fetchSemanticsNodes().isNotEmpty()
        }
        // Each stored feedback is turned into its JSON text while holding the state lock, so the
        // check below is a plain substring search.
        val sent = synchronized(stub.server.state()) { stub.server.state().getAsJsonArray("feedbacks").map { it.toString() } }
        assertTrue(sent.any { it.contains("Quero ver o banco de horas") })
        // The flag is written asynchronously, so the test polls instead of reading it once.
        awaitMain { hidden() }
        rule.onNodeWithText(rule.activity.getString(R.string.feedback_success_dialog_positive_button)).performClick()
        assertTrue(dismissed)
        // the scheduled worker shows the prompt again; home reads it
        val worker = TestListenableWorkerBuilder<FeedbackWorker>(rule.activity).setInputData(workDataOf("SHOW_FEEDBACK" to false)).build()
        runBlocking { worker.doWork() }
        assertFalse(hidden())
        val home = GlobalContext.get().get<HomeViewModel>()
        // OpenFeedback makes home read the flag again; the poll waits for uiState to show it.
        home.dispatch(HomeAction.OpenFeedback)
        awaitMain { !home.uiState.value.hideFeedback }
    }

    @Test
    fun pushMessageBecomesANotificationThatOpensTheApp() {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("title", "Aviso").addData("message", "Reuniao as 10h").build())
        val manager = rule.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails if the service posted no notification or more than one.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Aviso", shadowOf(notification).contentTitle)
        assertEquals("Reuniao as 10h", shadowOf(notification).contentText)
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, intent.component?.className)
        assertEquals("Aviso", intent.getStringExtra("title"))
    }
}
