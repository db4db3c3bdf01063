/*
 * Composable renderer for the profile navigation grid: given a grid index, it reads that entry
 * from the held list and draws it as a fixed-width rounded square button.
 */
package br.com.zenvolin.meuatacadao.feature.profile.view

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import br.com.zenvolin.meuatacadao.design.components.RoundedSquareButton

/**
 * Renderiza cada item do grid de navegação do perfil.
 */
private class ProfileGridItemContent(
    private val items: List<ProfileButtonData>
) {

    @Composable
    fun GridItemContent(
        scope: LazyGridItemScope,
        index: Int
    ) {
        // The grid's item count must not exceed the list size, because a larger index throws here.
        val item = items[index]
        // Icon, label and click handler come straight from the item, while every button gets the
        // same 140 dp width.
        RoundedSquareButton(
            iconRes = item.icon,
            textRes = item.text,
            modifier = Modifier.width(140.dp),
            onClick = item.onClick
        )
    }

    @Composable
    operator fun invoke(
        p1: LazyGridItemScope,
        p2: Int
    ) {
        GridItemContent(p1, p2)
    }
}
