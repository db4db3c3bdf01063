/*
 * Draws the header of a feed card: a title row with an optional pin icon, and the category on a
 * line below. It only displays its three arguments and keeps no state.
 */
package br.com.zenvolin.meuatacadao.feature.home.view.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens

@Composable
fun FeedTop(
    title: String,
    category: String,
    isFix: Boolean
) {
    Column {
        // The title gets weight(1f), so it takes all the width left after the icon and keeps the
        // pin at the right edge, with 4 dp between them.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.dp4),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Long titles wrap within that weighted width instead of pushing the pin out of the
            // row.
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                style = TextStyle(
                    color = AppColors.background,
                    fontSize = AppDimens.sp16,
                    fontWeight = FontWeight.SemiBold
                )
            )

            // The pin is added only when isFix is true; otherwise the title fills the whole row.
            if (isFix)
                Image(
                    painter = painterResource(R.drawable.ic_pin_fixed),
                    contentDescription = null,
                    modifier = Modifier
                        .size(AppDimens.dp20))
        }

        // The category sits under the row in smaller, normal-weight mint text.
        Text(
            text = category,
            style = TextStyle(
                color = AppColors.mint,
                fontSize = AppDimens.sp12,
                fontWeight = FontWeight.Normal,
                fontStyle = FontStyle.Normal
            )
        )
    }

}
