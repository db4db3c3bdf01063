/*
 * Callback that writes true to the held visibility state, doing the same as OpenDialogAction.
 */
package br.com.zenvolin.meuatacadao.feature.profile.view

import androidx.compose.runtime.MutableState

internal class ShowDialogAction(
    private val visible: MutableState<Boolean>
) : () -> Unit {

    fun showDialog() {
        visible.value = true
    }

    override fun invoke() {
        showDialog()
    }
}
