/*
 * Shows a warning-colored, rounded alert with an info icon, an attention title and a description
 * that includes count. Both texts share the same color and size and differ only in font weight.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.view.components.request

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.ui.theme.h6
import br.com.zenvolin.meuatacadao.design.ui.theme.middle
import br.com.zenvolin.meuatacadao.design.ui.theme.small
import br.com.zenvolin.meuatacadao.design.ui.theme.textSuccess
import br.com.zenvolin.meuatacadao.design.ui.theme.warning

@Composable
fun SummaryAlert(count: Int) {
    // The background comes before padding, so the warning color and rounded corners cover the
    // padded area. Swapping the order would leave the padding outside the colored box.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = warning, shape = RoundedCornerShape(small)
            )
            .padding(middle),
        horizontalArrangement = Arrangement.spacedBy(small)
    ) {
        // With a null contentDescription, accessibility services skip the icon, and the two texts
        // carry the message.
        Image(
            painter = painterResource(id = R.drawable.ic_alert_info),
            contentDescription = null
        )

        // The texts are stacked with a fixed 4.dp gap, and the Row spacing of small separates them
        // from the icon.
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(
                text = stringResource(id = R.string.attention),
                style = TextStyle(
                    color = textSuccess,
                    fontWeight = FontWeight.Medium,
                    fontSize = h6
                )
            )

            Text(
                text = stringResource(id = R.string.summary_alert_description, count),
                style = TextStyle(
                    color = textSuccess,
                    fontWeight = FontWeight.Normal,
                    fontSize = h6
                )
            )
        }
    }
}
