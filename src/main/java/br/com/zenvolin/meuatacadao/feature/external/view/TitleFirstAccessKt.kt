/*
 * Lays out a fixed 72 dp image with a bold, centred title stacked under it in a ConstraintLayout.
 * The image gets its constraints from TitleAnchorConstraints, while the title's links are written
 * inline, so both stay horizontally centred in the parent.
 */
package br.com.zenvolin.meuatacadao.feature.external.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.ui.theme.TitleColor
import br.com.zenvolin.meuatacadao.design.ui.theme.TitleFontSize

/**
 * Exibe uma imagem com o título logo abaixo.
 *
 * @param title texto do título.
 */
@Composable
fun TitleExternal(
    modifier: Modifier,
    title: String = ""
) {
    ConstraintLayout(modifier) {
        // Both references come from one createRefs call, so the title can link to the image's
        // reference.
        val (constraintAnchor, titleRef) = createRefs()

        Image(
            painter = painterResource(R.drawable.image_man_anchor),
            contentDescription = "",
            modifier = Modifier
                .constrainAs(constraintAnchor) {
                    // Here this is the image's ConstrainScope, which puts the image at the
                    // parent's top.
                    TitleAnchorConstraints.applyTitleAnchors(this)
                }
                .size(72.dp)
        )

        // With the default empty title, the Text is still placed below the image but shows
        // nothing.
        Text(
            text = title,
            modifier = Modifier.constrainAs(titleRef) {
                // Linking to the image's bottom rather than the parent's top keeps the title
                // directly below the 72 dp image.
                top.linkTo(constraintAnchor.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            color = TitleColor,
            fontSize = TitleFontSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
