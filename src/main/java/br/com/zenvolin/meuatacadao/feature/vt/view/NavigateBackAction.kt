/*
 * Forwards a back request to the held navigation controller by calling its navigateUp.
 */
package br.com.zenvolin.meuatacadao.feature.vt.view

import androidx.navigation.NavHostController

class NavigateBackAction(
    private val navController: NavHostController
) {
    fun navigateUp() {
        navController.navigateUp()
    }
}
