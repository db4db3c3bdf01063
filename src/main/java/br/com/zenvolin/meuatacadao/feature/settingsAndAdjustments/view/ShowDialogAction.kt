/*
 * Sets the held termsFlag state to true whenever showDialog is called, never to false.
 */
package br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.view

import androidx.compose.runtime.MutableState

class ShowDialogAction(private val termsFlag: MutableState<Boolean>) {
    fun showDialog() {
        termsFlag.value = true
    }
}
