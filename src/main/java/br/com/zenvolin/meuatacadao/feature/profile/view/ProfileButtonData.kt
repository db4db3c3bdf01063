/*
 * Describes one profile button by drawable and string resource ids, a height defaulting to 140 dp,
 * and its click action.
 */
package br.com.zenvolin.meuatacadao.feature.profile.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class ProfileButtonData(
    @DrawableRes val icon: Int,
    @StringRes val text: Int,
    val height: Dp = 140.dp,
    val onClick: () -> Unit
)
