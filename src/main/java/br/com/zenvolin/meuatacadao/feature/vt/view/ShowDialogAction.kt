/*
 * Sets the shared dialog state to true; nothing in this class sets it back to false.
 */
package br.com.zenvolin.meuatacadao.feature.vt.view

import androidx.compose.runtime.MutableState

class ShowDialogAction(
    private val infoDialogVisible: MutableState<Boolean>
) {
    fun showDialog() {
        infoDialogVisible.value = true
    }
}
