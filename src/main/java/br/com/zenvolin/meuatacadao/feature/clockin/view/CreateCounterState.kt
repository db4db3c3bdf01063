/*
 * A singleton factory whose invoke returns a fresh observable integer state starting at 0; each
 * call gives a separate state.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object CreateCounterState : Lambda<MutableIntState>(0), Function0<MutableIntState> {
    override fun invoke(): MutableIntState = mutableIntStateOf(0)
}
