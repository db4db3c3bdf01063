/*
 * Shows a modal confirmation dialog with a centered bold title, a centered message and two
 * full-width buttons stacked in a rounded white card. The composable keeps no state: the dialog is
 * shown while the caller keeps it in composition. The positive button runs its callback and then
 * onDismiss. The negative button runs only its own callback, so closing the dialog after it is
 * left to the caller.
 */
package br.com.zenvolin.meuatacadao.design.components.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import br.com.zenvolin.meuatacadao.design.components.DesignButton
import br.com.zenvolin.meuatacadao.design.components.DesignSecondaryButton
import br.com.zenvolin.meuatacadao.design.ui.theme.fontSizeMedium
import br.com.zenvolin.meuatacadao.design.ui.theme.fontSizeSmall
import br.com.zenvolin.meuatacadao.design.ui.theme.size3
import br.com.zenvolin.meuatacadao.design.ui.theme.size6
import br.com.zenvolin.meuatacadao.design.ui.theme.white

@Composable
fun ConfirmDialog(
    title: String,
    message: String,
    positiveText: String,
    negativeText: String,
    onDismiss: () -> Unit,
    onPositiveButtonClick: () -> Unit,
    onNegativeButtonClick: () -> Unit
) {
    // onDismissRequest fires when the user presses back or taps outside, and it forwards only to
    // onDismiss.
    Dialog(onDismissRequest = { onDismiss.invoke() }) {
        // Clip comes before background so the white fill takes the rounded corners. Padding comes
        // after background so the inner space is also white.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(size6))
                .background(color = white)
                .padding(all = size3)
        ) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                fontSize = fontSizeSmall,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // The top padding separates the message from the title.
            Text(
                text = message,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = size6
                    ),
                fontSize = fontSizeMedium,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
            // The positive action runs before onDismiss, so it happens while the dialog is still
            // composed. Because padding follows fillMaxWidth, the horizontal inset narrows the
            // button inside the full row width.
            DesignButton(
                onClick = {
                    onPositiveButtonClick.invoke()
                    onDismiss.invoke()
                },
                text = positiveText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = size3
                    )
                    .padding(
                        horizontal = size6
                    )
            )
            // There is no onDismiss call here, so the dialog stays open unless
            // onNegativeButtonClick removes it.
            DesignSecondaryButton(
                onClick = { onNegativeButtonClick.invoke() },
                text = negativeText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = size6
                    )
                    .padding(
                        horizontal = size6
                    )
            )
        }
    }
}
