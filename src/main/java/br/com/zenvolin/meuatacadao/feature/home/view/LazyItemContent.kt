/*
 * Renders one entry of a lazy list of rounded square buttons. It looks up the entry's data by
 * index and turns it into a fixed-size button that carries that entry's icon, text, colors and
 * click handler.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import br.com.zenvolin.meuatacadao.design.components.RoundedSquareButton
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens

class LazyItemContent(
    private val items: List<RoundedSquareButtonData>
) {

    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int
    ) {
        renderItem(lazyItemScope, index)
    }

    @Composable
    fun renderItem(
        lazyItemScope: LazyItemScope,
        index: Int
    ) {
        // The index must be valid for items, or this throws IndexOutOfBoundsException.
        val item = items[index]
        // Each button is 120dp square with end padding of AppDimens.Dp16 only, so the gap falls
        // after each item and there is none before the first.
        val modifier = Modifier
            .width(120.dp)
            .height(120.dp)
            .padding(start = 0.dp, top = 0.dp, end = AppDimens.Dp16, bottom = 0.dp)

        RoundedSquareButton(
            modifier = modifier,
            iconRes = item.icon,
            textRes = item.text,
            backgroundColor = item.backgroundColor,
            elevation = item.elevation,
            fontSize = item.textSize,
            contentColor = item.textColor,
            fontWeight = item.textHeight,
            onClick = item.onClick
        )
    }
}
