/*
 * Entry screen that shows the splash UI, stops on rooted devices, and otherwise routes to login or
 * home after a delay. Only a non-rooted device subscribes to the topic and runs chooseStartScreen,
 * which starts the chosen screen two seconds later and then finishes. The notification extras and
 * the messaging token are handled on every launch, rooted or not.
 */
package br.com.zenvolin.meuatacadao.navigation.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import br.com.zenvolin.meuatacadao.AtacadaoApplication
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.data.local.datastore.firebase.firebasePreferencesStore
import br.com.zenvolin.meuatacadao.data.remote.NetworkChecker
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.scottyab.rootbeer.RootBeer
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = SplashComposables.themedSplashLambda)

        // On a rooted device a long toast is shown and the activity finishes without scheduling
        // any navigation.
        if (RootBeer(this).isRooted) {
            Toast.makeText(
                this,
                getString(R.string.root_check_detected),
                Toast.LENGTH_LONG
            ).show()
            finish()
        } else {
            FirebaseMessaging.getInstance().subscribeToTopic("comunicados")
                .addOnCompleteListener { logTaskResult(it) }

            chooseStartScreen()
        }

        intent.extras?.let {
            val title = it.getString("title")
            // A notification title containing "seu descanso", in any letter case, sets the
            // application's rest-notification flag.
            if (title?.lowercase()?.contains("seu descanso") == true) {
                AtacadaoApplication.setRestNotification(true)
            }
        }

        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            lifecycleScope.launch {
                this@SplashActivity.firebasePreferencesStore.updateData { preferences ->
                    preferences.toBuilder().setToken(token).build()
                }
            }
        }
    }

    private fun chooseStartScreen() {
        // An online launch always goes to login. An offline launch goes to home only when both the
        // API token and the refresh token are non-empty.
        val targetActivity = if (NetworkChecker.isOnline()) {
            LoginActivity::class.java
        } else {
            val apiToken = AppUtils.apiToken
            if (!apiToken.isNullOrEmpty() && !AppUtils.apiRefToken.isNullOrEmpty()) {
                HomeActivity::class.java
            } else {
                LoginActivity::class.java
            }
        }

        Intent(this, targetActivity).also { intent ->
            Handler().postDelayed({
                startActivityAndFinish(intent)
            }, 2000L)
        }
    }

    private fun startActivityAndFinish(intent: Intent) {
        startActivity(intent)
        finish()
    }

    private fun logTaskResult(task: Task<Void?>) {
        // Logs "falhou)" when the subscription fails and an empty message when it succeeds.
        Log.d("TAG", if (!task.isSuccessful) "falhou)" else "")
    }
}
