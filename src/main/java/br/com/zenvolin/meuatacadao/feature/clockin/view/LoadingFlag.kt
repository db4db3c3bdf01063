package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.compose.runtime.MutableState

/**
 * Sets the given dialog or loading flag.
 */
fun setLoadingFlag(flag: MutableState<Boolean>, value: Boolean) {
    flag.value = value
}
