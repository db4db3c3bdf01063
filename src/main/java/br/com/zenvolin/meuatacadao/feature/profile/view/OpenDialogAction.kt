/*
 * Callback that shows a dialog by writing true to the shared visibility state it holds.
 */
package br.com.zenvolin.meuatacadao.feature.profile.view

import androidx.compose.runtime.MutableState

internal class OpenDialogAction(
    private val visible: MutableState<Boolean>
) : () -> Unit {

    fun openDialog() {
        visible.value = true
    }

    override fun invoke() {
        openDialog()
    }
}
