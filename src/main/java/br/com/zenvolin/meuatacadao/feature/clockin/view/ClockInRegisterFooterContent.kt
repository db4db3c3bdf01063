package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.compose.ui.graphics.Color

/**
 * Status title and link text shown at the foot of a day card, in one color.
 */
data class ClockInRegisterFooterContent(
    val title: String,
    val buttonText: String,
    val color: Color,
    val onClick: () -> Unit
)
