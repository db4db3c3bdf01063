/*
 * Draws the footer of a feed item as one full-width row of three icon-and-label entries: like,
 * comment and date. FeedBottom passes each FeedButton the caller's label and click handler, and
 * FeedButton draws a tinted icon beside its text. The date entry gets a no-op handler and no
 * ripple.
 */
package br.com.zenvolin.meuatacadao.feature.home.view.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource

import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.commons.extensions.reformatDate
import br.com.zenvolin.meuatacadao.design.ui.theme.feedBottomTopPadding
import br.com.zenvolin.meuatacadao.design.ui.theme.feedButtonSpacing
import br.com.zenvolin.meuatacadao.design.ui.theme.feedIconTint
import br.com.zenvolin.meuatacadao.design.ui.theme.feedTextColor
import br.com.zenvolin.meuatacadao.design.ui.theme.feedTextSize

/**
 * The like icon comes from the caller, while the comment and calendar icons are fixed resources.
 */
@Composable
fun FeedBottom(
    likeIcon: Int,
    likeText: String,
    onLike: () -> Unit,
    commentText: String,
    onComment: () -> Unit,
    date: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = feedBottomTopPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        FeedButton(
            iconRes = likeIcon,
            text = likeText,
            enabled = true,
            onClick = onLike
        )
        FeedButton(
            iconRes = R.drawable.ic_comment_text,
            text = commentText,
            enabled = true,
            onClick = onComment
        )
        // reformatDate is given the input pattern first and the output pattern second, so a
        // year-month-day string is shown as day/month/year.
        FeedButton(
            iconRes = R.drawable.ic_calendar,
            enabled = false,
            text = date.reformatDate(
                "yyyy-MM-dd",
                "dd/MM/yyyy"
            ),
            onClick = {}
        )
    }
}

@Composable
private fun FeedButton(
    @DrawableRes iconRes: Int,
    text: String,
    enabled: Boolean,
    onClick: () -> Unit
) = Row(
    modifier = Modifier
        .clickable(
            interactionSource = MutableInteractionSource(),
            indication = if (enabled) ripple() else null,
            onClick = onClick
        ),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(space = feedButtonSpacing)
) {
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        colorFilter = ColorFilter.tint(feedIconTint)
    )
    Text(
        text = text,
        color = feedTextColor,
        fontSize = feedTextSize
    )
}
