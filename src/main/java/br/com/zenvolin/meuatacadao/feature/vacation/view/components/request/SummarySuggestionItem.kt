/*
 * Renders one suggested vacation period: an icon, a bold title, the start and end texts and, only
 * when a return date is given, a formatted return line. All values arrive from the caller as
 * ready-made strings, and isActive controls just the icon's visibility. The caller's modifier is
 * chained first, so its settings wrap the row's own full width and inner padding.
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens

@Composable
fun SummarySuggestionItem(
    modifier: Modifier = Modifier,
    title: String,
    start: String,
    end: String,
    isActive: Boolean,
    returnDate: String = ""
) {
    Row(
        // Aplique o modifier externo primeiro, depois o padding.
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = AppDimens.dp16),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.dp16)
    ) {
        // With isActive false the alpha is 0, so the icon is drawn invisible but still takes its
        // width. This keeps the text column at the same offset as in active rows.
        Image(
            painter = painterResource(id = R.drawable.ic_summary_vacation_suggestion),
            contentDescription = null,
            modifier = Modifier.alpha(if (isActive) 1f else 0f)
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(
                text = title,
                style = TextStyle(
                    color = AppColors.background,
                    fontSize = AppDimens.sp14,
                    fontWeight = FontWeight.Bold
                )
            )

            // The start text adds 2 of top padding on top of the column's 2 spacing, so the gap
            // under the title is wider than the gap before the end text.
            Text(
                text = start,
                modifier = Modifier.padding(top = 2.dp),
                style = TextStyle(
                    color = AppColors.gray,
                    fontSize = AppDimens.sp14,
                    fontWeight = FontWeight.W400
                )
            )

            Text(
                text = end,
                style = TextStyle(
                    color = AppColors.gray,
                    fontSize = AppDimens.sp14,
                    fontWeight = FontWeight.W400
                )
            )

            // The default empty returnDate leaves this line out entirely instead of formatting the
            // resource with an empty value.
            if (returnDate.isNotEmpty()) {
                Text(
                    text = stringResource(
                        R.string.return_vacation_date_text,
                        returnDate
                    ),
                    style = TextStyle(
                        color = AppColors.gray,
                        fontSize = AppDimens.sp14,
                        fontWeight = FontWeight.W400
                    )
                )
            }
        }
    }
}
