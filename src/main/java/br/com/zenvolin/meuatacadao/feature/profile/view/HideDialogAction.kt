/*
 * Callback that hides a dialog by writing false to the shared visibility state it holds.
 */
package br.com.zenvolin.meuatacadao.feature.profile.view

import androidx.compose.runtime.MutableState

internal class HideDialogAction(
    private val visible: MutableState<Boolean>
) : () -> Unit {

    fun hideDialog() {
        visible.value = false
    }

    override fun invoke() {
        hideDialog()
    }
}
