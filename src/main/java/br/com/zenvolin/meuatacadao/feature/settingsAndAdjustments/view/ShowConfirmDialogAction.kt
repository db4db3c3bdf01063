/*
 * Sets the held policiesFlag state to true each time showConfirmDialog runs; this class never sets
 * it back.
 */
package br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.view

import androidx.compose.runtime.MutableState

class ShowConfirmDialogAction(private val policiesFlag: MutableState<Boolean>) {
    fun showConfirmDialog() {
        policiesFlag.value = true
    }
}
