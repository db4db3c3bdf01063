/*
 * Callback that opens the work scale screen by starting WorkScaleActivity with an explicit Intent
 * instead of a navigation route.
 */
package br.com.zenvolin.meuatacadao.feature.profile.view

import android.content.Intent
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.feature.workscale.view.WorkScaleActivity

internal class OpenWorkScaleAction(
    private val navController: NavHostController
) : () -> Unit {

    fun openWorkScale() {
        // The controller's own context both builds and starts the Intent, so no separate Context
        // is needed.
        val context = navController.context
        context.startActivity(
            Intent(
                context,
                WorkScaleActivity::class.java
            )
        )
    }

    override fun invoke() {
        openWorkScale()
    }
}
