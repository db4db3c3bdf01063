/*
 * Bundles a title, an icon and a Compose background color for a summary status.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.state

import androidx.compose.ui.graphics.Color

data class SummaryStatusContent(
    val title: Int,
    val icon: Int,
    val backgroundColor: Color
)
