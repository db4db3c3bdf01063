/*
 * Immutable holder pairing an icon id, label, tip flag and click callback.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

data class ButtonData(
    val icon: Int,
    val text: String,
    val showTip: Boolean,
    val onClick: () -> Unit
)
