/*
 * Draws a full-width alert box with a fixed heading and the given justification beneath it, both
 * in orange on a coral rounded background. The caller supplies only the text; colors, sizes and
 * the heading string come from the app's theme and resources.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.view.components.my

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens

@Composable
fun JustificationAlert(justification: String) {
    // background is applied before padding, so the coral fill also covers the padded inset around
    // the text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = AppColors.coral,
                shape = RoundedCornerShape(AppDimens.dp8)
            )
            .padding(AppDimens.dp16),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.dp8)
    ) {
        // The Row's spacing only acts between Row children, so with this single Column it has no
        // visible effect.
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // The heading is bold and uses the larger sp14 size to stand apart from the body text.
            Text(
                text = stringResource(R.string.justification),
                style = TextStyle(
                    color = AppColors.orange,
                    fontSize = AppDimens.sp14,
                    fontWeight = FontWeight.Bold
                )
            )

            // The justification is shown exactly as passed, with no trimming or fallback text.
            Text(
                text = justification,
                style = TextStyle(
                    color = AppColors.orange,
                    fontSize = AppDimens.sp12,
                    fontWeight = FontWeight.Normal
                )
            )
        }
    }
}
