/*
 * Starts WorkScaleActivity with an explicit Intent built from the nav controller's context instead
 * of a navigation route, so the controller's back stack is not changed.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

import android.content.Intent
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.feature.workscale.view.WorkScaleActivity

class OpenWorkScale(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.context.let {
            it.startActivity(
                Intent(it, WorkScaleActivity::class.java)
            )
        }
    }
}
