/*
 * Renders a payroll summary card with an icon, a title, an optional currency amount and an
 * expandable list of label/value event lines. One remembered `expanded` flag drives two things:
 * the arrow rotation, through a `LaunchedEffect` that animates an `Animatable`, and the
 * `AnimatedVisibility` of the content block. Tapping toggles the flag only when `enabled` is true.
 * With `enabled` false the card stays in its initial state and the arrow is hidden. A
 * `ConstraintLayout` centres the title, amount and arrow on the icon's row and places the content
 * below the title.
 */
package br.com.zenvolin.meuatacadao.feature.payroll.presentation.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.commons.extensions.formatAsCurrency
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens

/**
 * `amount` set to null hides the amount text, and each `events` pair is shown as (label, value).
 * `initiallyExpanded` is read only on first composition.
 */
@Composable
fun PayrollDetailCard(
    modifier: Modifier = Modifier,
    color: Color = AppColors.CardContent,
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    amount: Double? = null,
    events: List<Pair<String, String>> = emptyList(),
    enabled: Boolean = false,
    initiallyExpanded: Boolean = false,
) {
    // `remember` has no key, so changing `initiallyExpanded` after the first composition does not
    // reset the card.
    var expanded by remember { mutableStateOf(initiallyExpanded) }
    // Always starts at 0f. When the card starts expanded, the effect below turns the arrow to 180f
    // on first display.
    val rotationAngle = remember { Animatable(0f) }
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = enabled) { expanded = !expanded },
        shape = RoundedCornerShape(AppDimens.Dp8Alt),
        border = BorderStroke(1.dp, AppColors.Sage),
        elevation = 8.dp,
    ) {
        // Keyed on `expanded`, so each toggle cancels any running rotation and animates from the
        // current angle. For example, a tap at 90f heads back to 0f and still takes the full 300
        // ms, because the tween duration is fixed rather than scaled to distance.
        LaunchedEffect(expanded) {
            val target = if (expanded) 180f else 0f
            rotationAngle.animateTo(
                targetValue = target,
                animationSpec = tween(durationMillis = 300, easing = LinearEasing),
            )
        }

        ConstraintLayout(
            modifier = Modifier.padding(AppDimens.Dp16),
        ) {
            val (icon, title, cardAmount, iconArrow, cardContent) = createRefs()

            Icon(
                imageVector = ImageVector.vectorResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(28.dp)
                    .constrainAs(icon) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    },
                tint = color,
            )
            Text(
                modifier = Modifier
                    .padding(start = AppDimens.Dp16)
                    .constrainAs(title) {
                        // Linking both the top and the bottom to the icon centres the title
                        // vertically on the 28 dp icon. The amount and the arrow below use the
                        // same pattern.
                        start.linkTo(icon.end)
                        top.linkTo(icon.top)
                        bottom.linkTo(icon.bottom)
                    },
                text = stringResource(titleRes),
                color = color,
                fontSize = AppDimens.Sp14,
            )
            Text(
                modifier = Modifier
                    .padding(end = AppDimens.ItemSpacing)
                    .constrainAs(cardAmount) {
                        // With a null amount the text is Gone, so only the title and the arrow
                        // remain on the header row.
                        visibility = if (amount == null) Visibility.Gone else Visibility.Visible
                        // The amount sits just left of the arrow. When the arrow is Gone because
                        // the card is disabled, the amount sits at the arrow's collapsed position
                        // near the parent's end.
                        end.linkTo(iconArrow.start)
                        top.linkTo(icon.top)
                        bottom.linkTo(icon.bottom)
                    },
                text = amount.formatAsCurrency(),
                color = color,
                fontSize = AppDimens.Sp20,
                fontWeight = FontWeight.Bold,
            )

            Icon(
                modifier = Modifier
                    .rotate(rotationAngle.value)
                    .constrainAs(iconArrow) {
                        // The arrow is hidden when disabled, since the click handler is then
                        // inactive and it would never turn.
                        visibility = if (enabled) Visibility.Visible else Visibility.Gone
                        end.linkTo(parent.end)
                        top.linkTo(icon.top)
                        bottom.linkTo(icon.bottom)
                    },
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_basic_arrow_down),
                contentDescription = null,
                tint = color,
            )

            AnimatedVisibility(
                modifier = Modifier.constrainAs(cardContent) {
                    top.linkTo(title.bottom)
                    start.linkTo(title.start)
                    end.linkTo(cardAmount.end)
                    // `fillToConstraints` stretches the content from the title's start to the
                    // amount's end, so the event rows line up under the header text rather than
                    // under the icon or the arrow.
                    width = Dimension.fillToConstraints
                },
                visible = expanded,
                enter = expandVertically(),
                exit = shrinkVertically(),
            ) {
                // An empty list shows a centred placeholder message instead of an empty column.
                if (events.isEmpty()) {
                    Text(
                        text = stringResource(R.string.payroll_v2_empty_event_list),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = AppDimens.Dp8),
                        color = color,
                        fontSize = AppDimens.Sp12,
                        textAlign = TextAlign.Center,
                    )
                } else {
                    Column(
                        modifier = Modifier.padding(
                            start = AppDimens.Dp16,
                            top = AppDimens.Dp8,
                            end = AppDimens.ItemSpacing,
                        ),
                        verticalArrangement = Arrangement.spacedBy(AppDimens.ItemSpacing),
                    ) {
                        // Rows keep list order: `first` becomes the key label and `second` the
                        // value text of each `PayrollLine`.
                        events.forEach {
                            PayrollLine(
                                color = color,
                                key = it.first,
                                value = it.second,
                            )
                        }
                    }
                }
            }
        }
    }
}
