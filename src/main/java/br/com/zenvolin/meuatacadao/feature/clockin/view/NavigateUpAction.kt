package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.navigation.v

class NavigateUpAction(
    private val navController: v,
) : () -> Unit {
    /**
     * Any value U() returns is dropped, and the action always yields Unit.
     */
    override fun invoke(): Unit {
        navController.U()
    }
}
