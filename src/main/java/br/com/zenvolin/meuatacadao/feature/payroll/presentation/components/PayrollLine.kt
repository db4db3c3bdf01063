/*
 * Shows one line of payroll text in a single colour and font size. The label sits at the left
 * edge, followed by a colon, and the value sits at the right edge.
 */
package br.com.zenvolin.meuatacadao.feature.payroll.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens

@Composable
fun PayrollLine(
    modifier: Modifier = Modifier,
    color: Color,
    key: String,
    value: String
) {
    // The caller's modifier is extended rather than replaced. fillMaxWidth with SpaceBetween
    // pushes the two texts to opposite edges.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The colon is added here, so callers pass the bare key.
        Text(
            text = "$key:",
            color = color,
            fontSize = AppDimens.sp12,
        )
        Text(
            text = value,
            color = color,
            fontSize = AppDimens.sp12
        )
    }
}
