/*
 * Renders one row with a payment-day icon next to two lines of text: a fixed title from resources
 * and, below it, the date text the caller passes in. The date is shown exactly as given, so the
 * caller must format it before passing it in.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.view.components.my

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.R

/**
 * The caller's modifier comes first in the chain, so full width and the 16 horizontal padding are
 * added after whatever it already sets.
 */
@Composable
fun MyPaymentItem(
    modifier: Modifier = Modifier,
    paymentDate: String
) {
    // Vertical centering keeps the icon level with the middle of the two-line text column. The
    // icon and the text are kept 16 apart.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppDimens.dp16
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(AppDimens.dp16)
    ) {
        // A null content description marks the icon as decorative, so accessibility services
        // announce only the two texts.
        Image(
            painter = painterResource(R.drawable.ic_payment_date),
            contentDescription = null
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(
                text = stringResource(R.string.payment_day_title),
                style = TextStyle(
                    color = AppColors.background,
                    fontSize = AppDimens.sp14,
                    fontWeight = FontWeight.SemiBold
                )
            )
            // This text's own 2dp top padding adds to the column's 2dp spacing, which leaves a 4dp
            // gap under the title.
            Text(
                modifier = Modifier.padding(
                    top = 2.dp
                ),
                text = paymentDate,
                style = TextStyle(
                    color = AppColors.gray,
                    fontSize = AppDimens.sp14,
                    fontWeight = FontWeight.Medium
                )
            )
        }
    }
}
