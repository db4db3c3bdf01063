/*
 * Bundles the text, link, color and click callback of a single clock-in justification link.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.compose.ui.graphics.Color

data class ClockInJustificationLink(
    val text: String,
    val link: String,
    val color: Color,
    val onClick: () -> Unit,
)
