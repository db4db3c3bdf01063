/*
 * Renders a Material button whose content is an icon stacked above a centered text label, both
 * loaded from resource ids. Parameters can change the colors, elevation and text style.
 */
package br.com.zenvolin.meuatacadao.design.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens

@Composable
fun RoundedSquareButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    backgroundColor : Color = AppColors.white,
    elevation : Dp = 5.dp,
    fontSize: TextUnit = AppDimens.buttonFontSize,
    contentColor : Color = AppColors.navy,
    fontWeight: FontWeight? = null,
    onClick: () -> Unit
) {
    // contentColor is used both here and in the label's text style below, so one value tints the
    // button content and the text together.
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = backgroundColor,
        contentColor = contentColor
    )

    // textStyle holds the button elevation built from the elevation parameter. Only the resting
    // level is set, so pressed and other states keep the ButtonDefaults values.
    val textStyle = ButtonDefaults.elevation(
        defaultElevation = elevation
    )

    Button(
        onClick = onClick,
        modifier = modifier,
        elevation = textStyle,
        shape = RoundedCornerShape(5.dp),
        colors = colors
    ) {
        // The icon and the label are stacked vertically and centered horizontally inside the
        // button's content slot.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // A null contentDescription makes accessibility services skip the icon, which leaves
            // the label as the spoken text.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null
            )

            // fillMaxWidth together with TextAlign.Center centers each wrapped line, and softWrap
            // lets long labels break across lines. A null fontWeight keeps the style's default
            // weight.
            Text(
                text = stringResource(id = textRes),
                style = TextStyle(
                    color = contentColor,
                    fontSize = fontSize,
                    textAlign = TextAlign.Center
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppDimens.dp8),
                fontWeight = fontWeight,
                softWrap = true
            )
        }

    }
}
