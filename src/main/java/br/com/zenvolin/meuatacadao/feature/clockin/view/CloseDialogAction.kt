/*
 * A no-argument callback that, on invoke, resets the boolean state it holds to false by calling
 * setLoadingFlag.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class CloseDialogAction(
    private val flag: MutableState<Boolean>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        dismiss()
    }

    fun dismiss() {
        setLoadingFlag(flag = flag, value = false)
    }
}
