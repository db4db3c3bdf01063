/*
 * Renders a tappable option card: an icon and a text label side by side, optionally followed by a
 * badge image, with taps on the whole card forwarded to the caller's onClick. The layout nests
 * three rows: an outer row that adds padding, a full-width row that centres its children, and an
 * inner row that keeps the icon and label together with fixed spacing.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.view.components.option

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import br.com.zenvolin.meuatacadao.design.ui.theme.IconTextSpacing
import br.com.zenvolin.meuatacadao.design.ui.theme.OptionHorizontalPadding
import br.com.zenvolin.meuatacadao.design.ui.theme.OptionTextSize
import br.com.zenvolin.meuatacadao.design.ui.theme.TextColor

/**
 * The opt-in is needed because the Material Card overload that takes onClick is marked
 * experimental; the card itself, not any inner element, receives the click.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun VacationOption(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes iconRes: Int,
    @DrawableRes badgeRes: Int? = null,
    onClick: () -> Unit,
) {
    Card(
        onClick = onClick,
        shape = RoundedCornerShape(6.dp),
        elevation = 6.dp,
        modifier = modifier,
    ) {
        // Fixed 28 dp vertical padding plus the theme's horizontal padding means the card's height
        // is this padding plus the tallest child.
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = OptionHorizontalPadding, vertical = 28.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(IconTextSpacing),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Both images pass a null content description, so accessibility services skip
                    // them and only the label text is announced.
                    Image(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                    )

                    Text(
                        text = text,
                        color = TextColor,
                        fontSize = OptionTextSize,
                    )
                }

                // Optional badge shown after the label
                if (badgeRes != null) {
                    // The badge sits in the centring row next to the icon-and-label group, so
                    // adding a badge moves that group left to keep the pair centred as a whole.
                    Image(
                        painter = painterResource(badgeRes),
                        contentDescription = null,
                    )
                }
            }
        }
    }
}
