package br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.view

import androidx.compose.runtime.h1

/**
 * Holds the state that makes the terms dialog visible.
 */
class ShowDialogAction(private val termsFlag: h1<Boolean>) {
    /**
     * Only ever sets the flag to true; hiding the dialog has to happen elsewhere.
     */
    fun showDialog() {
        termsFlag.setTermsFlag(true)
    }
}
