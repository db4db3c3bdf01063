package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.navigation.NavHostController

class NavigateUpAction(
    private val navController: NavHostController,
) : () -> Unit {
    /**
     * Any value navigateUp() returns is dropped, and the action always yields Unit.
     */
    override fun invoke(): Unit {
        navController.navigateUp()
    }
}
