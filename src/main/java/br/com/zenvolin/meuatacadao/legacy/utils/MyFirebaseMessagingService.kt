/*
 * Receives Firebase Cloud Messaging pushes and shows each one as a system notification that opens
 * SplashActivity with the title and text as extras. onMessageReceived hands every message to
 * showNotification. showNotification picks a channel from the title, builds the PendingIntent and
 * posts the notification. onNewToken writes each new registration token to private
 * SharedPreferences under the key fb.
 */
package br.com.zenvolin.meuatacadao.legacy.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.commons.extensions.messageText
import br.com.zenvolin.meuatacadao.commons.extensions.messageTitle
import br.com.zenvolin.meuatacadao.navigation.activities.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        showNotification(remoteMessage)
    }

    override fun onNewToken(s: String) {
        super.onNewToken(s)
        getSharedPreferences("_", MODE_PRIVATE).edit().putString("fb", s).apply()
    }

    fun showNotification(remoteMessage: RemoteMessage) {
        // The title may be null; the channel check below uses safe calls, so a null title goes to
        // the general channel.
        val messageTitle = remoteMessage.messageTitle()
        val messageText = remoteMessage.messageText()

        // The large icon is decoded from resources again for every notification.
        val icon =
            BitmapFactory.decodeResource(this.resources, R.drawable.ic_notification)

        // This builder is created without a channel id; the id is set below only on Android O and
        // later.
        val builder =
            NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setContentTitle(messageTitle)
                .setContentText(messageText)
                .setAutoCancel(true)
                .setLargeIcon(icon)

        // Rest-day notifications go to their own channel
        val idChannel = if (messageTitle?.lowercase()?.contains("seu descanso") == true)
            "10002"
        else
            "10001"
        // The name follows from the id, so the two stay paired. For example, a title such as "Seu
        // descanso amanhã" lowercases to contain "seu descanso", which selects 10002 and the
        // rest-day name.
        val chanelName = if (idChannel == "10002") "Notificação de folga" else "Notificações Gerais"

        val intent = Intent(this, SplashActivity::class.java)
        intent.putExtra("title", messageTitle)
        intent.putExtra("message", messageText)

        // The milliseconds are cut to 32 bits, so two messages posted in the same millisecond
        // share an id and the second replaces the first.
        val notificationId = System.currentTimeMillis().toInt()

        // The notification id is the request code, so each notification keeps its own
        // PendingIntent and extras. From API 31 a mutability flag is required.
        builder.setContentIntent(
            PendingIntent.getActivity(this, notificationId, intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                else
                    PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from API 26. Creating a channel with an id that already exists does
        // not reset its importance, so calling this for each message keeps the user's channel
        // settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(idChannel, chanelName, NotificationManager.IMPORTANCE_HIGH)
            builder.setChannelId(idChannel)
            manager.createNotificationChannel(channel)
        }

        // Posts under the same id used as the PendingIntent request code.
        manager.notify(notificationId, builder.build())
    }

    companion object
}
