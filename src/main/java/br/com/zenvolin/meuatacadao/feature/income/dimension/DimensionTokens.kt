/*
 * Three fixed dp spacings, 18, 38 and 45, grouped in one object.
 */
package br.com.zenvolin.meuatacadao.feature.income.dimension

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object DimensionTokens {
    val spacingSmall: Dp = 18.dp
    val spacingLarge: Dp = 38.dp
    val spacingExtraLarge: Dp = 45.dp
}
