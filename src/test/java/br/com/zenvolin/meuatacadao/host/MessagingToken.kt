package br.com.zenvolin.meuatacadao.host

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import java.util.UUID
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Host stand-in for the device's messaging token, not app code. On a phone, FirebaseMessaging hands out the token of
 * this install through Play services, which the host lacks. Here the token is made the first time it is asked for,
 * from a random id, and kept in the app's data, so it stays the same until the app's data is cleared (a fresh
 * install gets a new one). Registered in robolectric.properties.
 */
@Implements(FirebaseMessaging::class)
class MessagingToken {
    @Implementation
    fun getToken(): Task<String> {
        val store = RuntimeEnvironment.getApplication().getSharedPreferences("host.messaging", Context.MODE_PRIVATE)
        val token = store.getString("token", null)
            ?: UUID.randomUUID().toString().also { store.edit().putString("token", it).apply() }
        return Tasks.forResult(token)
    }
}
