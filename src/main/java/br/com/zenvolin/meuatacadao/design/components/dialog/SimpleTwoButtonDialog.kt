/*
 * Shows a modal yes/no prompt with a title, an optional message and two side-by-side buttons,
 * built on the Compose Dialog window. The dialog exists only while ConfirmationDialog is composed,
 * so the caller controls its visibility. The positive button reports through onConfirm. The
 * negative button and any system dismissal both go through onDismiss, so a caller cannot tell a
 * cancel tap from a back press or outside tap.
 */
package br.com.zenvolin.meuatacadao.design.components.dialog

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.AppButton
import br.com.zenvolin.meuatacadao.design.ui.theme.ButtonPrimary
import br.com.zenvolin.meuatacadao.design.ui.theme.DialogBackground
import br.com.zenvolin.meuatacadao.design.ui.theme.SpacingLarge
import br.com.zenvolin.meuatacadao.design.ui.theme.SpacingMedium
import br.com.zenvolin.meuatacadao.design.ui.theme.TitleFontSize

/**
 * The default button labels call stringResource, which works because default arguments of a
 * composable are evaluated in the composable context. Texts passed in replace them as they are.
 */
@Composable
fun ConfirmationDialog(
    @StringRes titleRes: Int = R.string.income_success_permission,
    message: String,
    positiveButtonText: String = stringResource(R.string.confirm_text),
    negativeButtonText: String = stringResource(R.string.cancel_text),
    properties: DialogProperties = DialogProperties(),
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Dismissal requests that properties allow go to the same onDismiss that the negative button
    // uses.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = properties
    ) {
        // Clip comes before background so the fill gets rounded corners, and padding comes last so
        // the spacing stays inside the colored card.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(SpacingMedium))
                .background(DialogBackground)
                .padding(SpacingLarge),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = titleRes),
                fontWeight = FontWeight.ExtraBold,
                fontSize = TitleFontSize,
                textAlign = TextAlign.Center
            )
            // An empty message drops the whole Text, including its top padding, so a title-only
            // prompt has no extra gap before the buttons.
            if (message.isNotEmpty()) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = SpacingMedium),
                    text = message,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            }
            // The buttons have no width modifier, so SpaceBetween pushes the positive one to the
            // start edge and the negative one to the end edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = SpacingLarge),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The positive button calls only onConfirm. The dialog stays while
                // composed, so the caller must hide it there.
                AppButton(
                    text = positiveButtonText,
                    buttonColor = ButtonPrimary,
                    onClick = onConfirm
                )
                // Both buttons use ButtonPrimary, so only their label and position tell them
                // apart. This one calls onDismiss directly.
                AppButton(
                    text = negativeButtonText,
                    buttonColor = ButtonPrimary,
                    onClick = onDismiss
                )
            }
        }
    }
}
