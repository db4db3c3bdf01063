/*
 * Models a home-header shortcut as data and draws it as a square rounded button.
 * HomeHeaderItemButton passes the icon, label and click handler through unchanged, and fills a
 * null background with white and a null content colour with navy.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import br.com.zenvolin.meuatacadao.design.components.RoundedSquareButton
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens

/**
 * One shortcut of the home header. Null colours take the button's defaults.
 */
data class HomeHeaderItem(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    val backgroundColor: Color? = null,
    val contentColor: Color? = null,
    val onClick: () -> Unit
)

@Composable
fun HomeHeaderItemButton(item: HomeHeaderItem) {
    /**
     * The padding comes after the 120 dp size, so it is taken from inside that square. The button
     * itself is therefore 104 dp wide, and neighbouring buttons in a row end up 16 dp apart.
     */
    RoundedSquareButton(
        modifier = Modifier
            .width(120.dp)
            .height(120.dp)
            .padding(end = AppDimens.Dp16),
        iconRes = item.iconRes,
        textRes = item.titleRes,
        backgroundColor = item.backgroundColor ?: AppColors.white,
        contentColor = item.contentColor ?: AppColors.navy,
        onClick = item.onClick
    )
}
