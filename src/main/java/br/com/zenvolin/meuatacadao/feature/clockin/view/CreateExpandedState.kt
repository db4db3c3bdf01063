/*
 * A singleton factory whose invoke returns a new observable boolean state set to false; every call
 * yields a separate state object.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object CreateExpandedState : Lambda<MutableState<Boolean>>(0), Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
