/*
 * Opens the menu on every call by writing true to the shared showMenu state.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.compose.runtime.MutableState

class ShowMenuAction(private val showMenu: MutableState<Boolean>) : () -> Unit {
    fun showMenu() {
        showMenu.value = true
    }

    override fun invoke() {
        showMenu()
    }
}
