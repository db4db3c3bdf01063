/*
 * Renders one summary row for a vacation request. A fixed icon sits at the left, and beside it a
 * bold title appears over a gray line built from the requested day count and the advance flag. The
 * caller supplies both values, and the row reads only string and drawable resources and keeps no
 * state.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.view.components.request

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens

@Composable
fun SummaryItem(
    days: Int,
    hasAdvance: Boolean
) {
    // The row spans the parent width with 16 of horizontal padding, and the 16 spacing separates
    // the icon from the text column.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppDimens.dp16),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.dp16)
    ) {
        // The icon is decorative, so a null content description leaves it out of accessibility
        // output.
        Image(
            painter = painterResource(id = R.drawable.ic_summary_vacation_days),
            contentDescription = null
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(
                text = stringResource(id = R.string.summary_title_text),
                style = TextStyle(
                    color = AppColors.background,
                    fontSize = AppDimens.sp14,
                    fontWeight = FontWeight.Bold
                )
            )

            // The description format takes days as its first argument and the literal "com" or
            // "sem" as its second. For days = 10 and hasAdvance = true, the arguments are 10 and
            // "com".
            Text(
                text = stringResource(
                    R.string.summary_description_text,
                    days,
                    if (hasAdvance) "com" else "sem"
                ),
                modifier = Modifier.padding(top = 2.dp),
                style = TextStyle(
                    color = AppColors.gray,
                    fontSize = AppDimens.sp14,
                    fontWeight = FontWeight.W400
                )
            )
        }
    }
}
