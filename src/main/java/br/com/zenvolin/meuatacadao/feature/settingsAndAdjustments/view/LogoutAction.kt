/*
 * Logs the user out when invoked. It clears both stored API tokens, runs the supplied callback,
 * then starts LoginActivity from the given context.
 */
package br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.view

import android.content.Context
import android.content.Intent
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import br.com.zenvolin.meuatacadao.navigation.activities.LoginActivity

class LogoutAction(
    private val onLogout: () -> Unit,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        logout()
    }

    fun logout() {
        AppUtils.apiRefToken = null
        AppUtils.apiToken = null
        onLogout()

        val intent = Intent(context, LoginActivity::class.java)
        // NEW_TASK lets a context that is not an Activity start the activity, and CLEAR_TASK
        // empties the existing task so Back cannot return to earlier screens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }
}
