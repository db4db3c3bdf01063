/*
 * Two card layouts for announcement lists: read ones are static and can expand one description,
 * unread ones are tappable and report the tapped id upward. Neither keeps state; the caller
 * decides which items are read and which id is selected.
 */
package br.com.zenvolin.meuatacadao.feature.announcements.view.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.announcements.model.Announcement

/**
 * A read announcement shows its title; its description only while it is the selected one.
 */
@Composable
fun ReadAnnouncementItem(item: Announcement, selectedIndex: Int) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(AppDimens.Dp8),
        elevation = 2.dp
    ) {
        Column(
            modifier = Modifier.padding(AppDimens.Dp16),
            verticalArrangement = Arrangement.spacedBy(AppDimens.Dp8)
        ) {
            Text(text = item.title, color = AppColors.mint, fontSize = AppDimens.Sp16)
            // selectedIndex is compared with item.id, not with the item's position, so the caller
            // must pass an id: with selectedIndex 7, only the item whose id is 7 shows its
            // description, and a value matching no id expands none.
            if (item.id == selectedIndex) {
                Text(text = item.description, color = AppColors.mint, fontSize = AppDimens.Sp14)
            }
        }
    }
}

/**
 * An unread announcement shows its title in bold; a tap hands back its id.
 */
@Composable
fun UnreadAnnouncementItem(item: Announcement, onClick: (Int) -> Unit) {
    // Only this card is clickable; it sits on a white background with elevation 4, above the read
    // card's 2.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(item.id) },
        shape = RoundedCornerShape(AppDimens.Dp8),
        backgroundColor = AppColors.white,
        elevation = 4.dp
    ) {
        Text(
            modifier = Modifier.padding(AppDimens.Dp16),
            text = item.title,
            color = AppColors.background,
            fontSize = AppDimens.Sp16,
            fontWeight = FontWeight.Bold
        )
    }
}
