/*
 * Builds a top bar for external screens from stacked images in one ConstraintLayout. An optional
 * 128dp colored band sits at the top, a full-width background drawable sits below it, and a title
 * drawable is laid over them. When a callback is given, a back row with an icon and a label is
 * placed under the background. The `enabled` flag only reaches the back row's click modifier.
 */
package br.com.zenvolin.meuatacadao.feature.external.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.commons.extensions.modifierIf
import br.com.zenvolin.meuatacadao.design.ui.theme.BackIconColor
import br.com.zenvolin.meuatacadao.design.ui.theme.BackLabelTextSize
import br.com.zenvolin.meuatacadao.design.ui.theme.Background
import br.com.zenvolin.meuatacadao.design.ui.theme.Dp128
import br.com.zenvolin.meuatacadao.design.ui.theme.Dp16
import br.com.zenvolin.meuatacadao.design.ui.theme.Dp8

@Composable
fun TopBarExternal(
    enabled: Boolean = true,
    showBackground: Boolean = false,
    onActionClick: (() -> Unit)? = null
) {
    ConstraintLayout(
        modifier = Modifier,
    ) {
        // All four refs are always created, but `imageFull` is only constrained when
        // `showBackground` is true, and `actionEnd` only when `onActionClick` is not null.
        val (imageFull, imageLeft, title, actionEnd) = createRefs()

        // The band is an empty ConstraintLayout used only for its height and color, so its own
        // content lambda stays empty.
        if (showBackground) {
            // Empty layout drawn as a colored band at the top
            ConstraintLayout(
                modifier = Modifier
                    .constrainAs(imageFull) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .fillMaxWidth()
                    .height(Dp128)
                    .background(Background)
            ) {}
        }

        Image(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(imageLeft) {
                    // Linking to the band's bottom stacks the background image under the 128dp
                    // band when the band is shown.
                    top.linkTo(imageFull.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            painter = painterResource(R.drawable.bg_appbar_external),
            contentDescription = "",
            contentScale = ContentScale.FillBounds,
        )

        Image(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(title) {
                    // With both top and bottom linked, the title is centered vertically between
                    // the parent top and the background image's bottom. When the band is shown, it
                    // spans the band and the image.
                    top.linkTo(parent.top)
                    bottom.linkTo(imageLeft.bottom)
                    start.linkTo(imageLeft.start)
                    end.linkTo(imageLeft.end)
                },
            painter = painterResource(R.drawable.ic_external_title),
            contentDescription = "",
            contentScale = ContentScale.FillBounds,
        )

        // A null callback removes the whole back row, so `enabled` then has no visible effect.
        if (onActionClick != null) {
            ConstraintLayout(
                modifier = Modifier
                    .constrainAs(actionEnd) {
                        // The row has no end link, so it is anchored at the start under the
                        // background image and keeps its content width.
                        top.linkTo(imageLeft.bottom)
                        start.linkTo(parent.start)
                    }
                    .padding(top = Dp8)
                    .padding(horizontal = Dp16)
                    .modifierIf(enabled, Modifier.clickable { onActionClick.invoke() })
            ) {
                val (icon, label) = createRefs()

                Image(
                    modifier = Modifier
                        .constrainAs(icon) {
                            // Linking both top and bottom to the row's parent centers the icon
                            // vertically in the row.
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            bottom.linkTo(parent.bottom)
                        },
                    painter = painterResource(R.drawable.ic_arrow_back_external),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(BackIconColor),
                )

                Text(
                    modifier = Modifier
                        .constrainAs(label) {
                            // Matching the icon's top and bottom centers the label on the icon,
                            // and the start padding adds a 16dp gap after it.
                            top.linkTo(icon.top)
                            bottom.linkTo(icon.bottom)
                            start.linkTo(icon.end)
                        }
                        .padding(start = Dp16),
                    text = stringResource(R.string.top_bar_external_back),
                    fontSize = BackLabelTextSize,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
