/*
 * Flips showMenu on every call. The Boolean argument is never read, so the result depends only on
 * the current state.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.compose.runtime.MutableState

class ToggleMenuStateAction(private val showMenu: MutableState<Boolean>) : (Boolean) -> Unit {
    fun toggle(value: Boolean) {
        showMenu.value = !showMenu.value
    }

    override fun invoke(value: Boolean) {
        toggle(value)
    }
}
