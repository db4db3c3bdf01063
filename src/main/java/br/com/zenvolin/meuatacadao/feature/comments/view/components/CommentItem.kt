/*
 * Renders one comment as a rounded card: a header row with the author's avatar and name, a trash
 * icon shown only for the viewer's own comments, the comment text, and an optional timestamp. The
 * isMine flag drives both the card colours and whether the delete icon is shown. Deleting is not
 * done here; the tap is passed up through onDeleteComment with the comment's id.
 */
package br.com.zenvolin.meuatacadao.feature.comments.view.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.commons.extensions.reformatDate
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.comments.model.Comment

import coil.compose.AsyncImage

/**
 * Holds no state of its own, so what is drawn changes only when the caller passes a different
 * Comment. The caller decides what onDeleteComment does with the id it receives.
 */
@Composable
fun CommentItem(comment: Comment, onDeleteComment: (id: Long) -> Unit) {
    // Own comments get a Teal fill and a Teal border, so the outline blends into the fill. Other
    // comments are White with a Sage border, so a visible outline appears only on other people's
    // comments.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(AppDimens.Dp8),
        color = if (comment.isMine) AppColors.Teal else AppColors.White,
        border = BorderStroke(
            width = 1.dp,
            color = if (comment.isMine) AppColors.Teal else AppColors.Sage,
        ),
        elevation = 2.dp,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppDimens.Dp12, vertical = AppDimens.Dp8),
            verticalArrangement = Arrangement.spacedBy(AppDimens.Dp8),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives this inner row the width left over after the trash icon. A long
                // user name therefore uses up that space without pushing the icon off the card.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(AppDimens.Dp8),
                    verticalAlignment = Alignment.CenterVertically,
                ) {

                    // If profileUrl fails to load, the gray user drawable is shown in the same 30
                    // dp circular crop.
                    AsyncImage(
                        modifier = Modifier
                            .size(30.dp)
                            .clip(CircleShape),
                        model = comment.profileUrl,
                        error = painterResource(R.drawable.ic_user_gray),
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                    )

                    Text(
                        text = comment.userName,
                        style = TextStyle(
                            color = AppColors.Mint,
                            fontSize = AppDimens.Sp16,
                            fontWeight = FontWeight.Bold,
                        ),
                    )
                }

                // The icon animates in or out only when this same CommentItem is recomposed with a
                // comment whose isMine value has changed. Otherwise it simply appears or stays
                // hidden.
                AnimatedVisibility(
                    visible = comment.isMine,
                ) {
                    // Because indication is null, tapping the icon shows no ripple or other press
                    // feedback.
                    Image(
                        modifier = Modifier
                            .size(AppDimens.Dp20)
                            .clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null,
                            ) {
                                onDeleteComment(comment.id)
                            },
                        painter = painterResource(R.drawable.ic_delete_trash),
                        contentDescription = null,
                    )
                }
            }

            Text(
                modifier = Modifier.fillMaxWidth(),
                text = comment.comment,
                style = TextStyle(
                    color = AppColors.Mint,
                    fontSize = AppDimens.Sp14,
                    fontWeight = FontWeight.Normal,
                ),
            )

            // The date line is left out entirely when date is an empty string. Otherwise the
            // year-month-day, 'T', hours-minutes-seconds pattern is rewritten as day-month-year
            // followed by hours and minutes, dropping the seconds.
            if (comment.date.isNotEmpty()) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = comment.date.reformatDate(
                        old = "yyyy-MM-dd'T'HH:mm:ss",
                        new = "dd-MM-yyyy HH:mm"
                    ),
                    textAlign = TextAlign.Start,
                    style = TextStyle(
                        color = AppColors.Mint,
                        fontSize = AppDimens.Sp10,
                        fontWeight = FontWeight.Normal,
                    ),
                )
            }
        }
    }
}
