/*
 * Reads the title and body of a push message, preferring the data payload over the notification
 * part and falling back to an empty string.
 */
package br.com.zenvolin.meuatacadao.commons.extensions

import com.google.firebase.messaging.RemoteMessage

fun RemoteMessage.messageText(): String {
    return data["message"] ?: notification?.body.orEmpty()
}

fun RemoteMessage.messageTitle(): String {
    return data["title"] ?: notification?.title.orEmpty()
}
