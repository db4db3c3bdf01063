package br.com.zenvolin.meuatacadao.feature.vt.view

import androidx.navigation.v

/**
 * Each navigateUp call forwards once to U on the held controller.
 */
class NavigateBackAction(
    private val navController: v
) {
    fun navigateUp() {
        navController.U()
    }
}
