/*
 * Wraps another no-argument callback so that invoking this object runs the wrapped action once.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ConfirmClickAction(private val action: Function0<Unit>) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        invokeAction()
    }

    fun invokeAction() {
        action()
    }
}
