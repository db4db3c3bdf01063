package br.com.zenvolin.meuatacadao.feature.home.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens

/**
 * Holds what a rounded square button needs: icon and label resource IDs, size, elevation, colors,
 * font settings and the click action. Only icon, text and onClick lack defaults.
 */
data class RoundedSquareButtonData(
    @DrawableRes val icon: Int,
    @StringRes val text: Int,
    val height: Dp = 140.dp,
    val elevation: Dp = 8.dp,
    val textHeight: FontWeight? = null,
    val backgroundColor: Color = AppColors.Sage,
    val textSize: TextUnit = AppDimens.Sp16,
    val textColor: Color = AppColors.Navy,
    val onClick: () -> Unit
)
