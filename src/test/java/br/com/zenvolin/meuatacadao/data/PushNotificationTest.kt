/*
 * Feeds one data message to the Firebase messaging service created by Robolectric and inspects the
 * notification it posts through the shadow NotificationManager. The test reads the notification's
 * channel id and the PendingIntent behind its content action. It checks that the intent targets
 * SplashActivity and carries the title and message extras unchanged.
 */
package br.com.zenvolin.meuatacadao.data

import android.app.NotificationManager
import android.content.Context
import br.com.zenvolin.meuatacadao.legacy.utils.MyFirebaseMessagingService
import br.com.zenvolin.meuatacadao.navigation.activities.SplashActivity
import br.com.zenvolin.meuatacadao.host.StubSession
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import br.com.zenvolin.meuatacadao.host.PhoneHost
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push message becomes a notification on its channel that opens the splash screen with the message. */
@RunWith(PhoneHost::class)
class PushNotificationTest {
    @get:Rule val stub = StubSession()

    @Test
    fun restMessageGoesToTheRestChannelAndOpensSplashWithItsText() {
        // setupService creates the service and runs its onCreate, so onMessageReceived is called
        // on a fully created instance.
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onMessageReceived(
            RemoteMessage.Builder("app@fcm").setData(mapOf("title" to "Amanhã é seu descanso", "message" to "Bom descanso!")).build()
        )

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() also asserts that exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("10002", notification.channelId)
        // savedIntent is the Intent the shadow recorded when the PendingIntent was created.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, opened.component?.className)
        assertEquals("Amanhã é seu descanso", opened.getStringExtra("title"))
        assertEquals("Bom descanso!", opened.getStringExtra("message"))
    }
}
