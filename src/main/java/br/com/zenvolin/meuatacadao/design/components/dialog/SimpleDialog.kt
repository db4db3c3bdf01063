/*
 * Shows a modal message with one acknowledgment button, built on the Compose Dialog window. The
 * caller controls visibility, since the dialog appears only while SimpleDialog is composed. The
 * two callbacks tell a system dismissal (back press or outside tap, as properties allow) apart
 * from a button tap. The title comes from a string resource, the message from a plain string, and
 * the button label is always R.string.understand.
 */
package br.com.zenvolin.meuatacadao.design.components.dialog

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
 * titleRes defaults to R.string.income_success_permission, so callers showing other content should
 * pass their own title. The message is shown even when empty, leaving only its top padding.
 */
@Composable
fun SimpleDialog(
    @StringRes titleRes: Int = R.string.income_success_permission,
    message: String,
    properties: DialogProperties = DialogProperties(),
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // onDismissRequest fires for a back press or a tap outside the window, depending on
    // properties. It only forwards to onDismiss and hides nothing itself.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = properties
    ) {
        // Modifier order matters here. Clip comes before background so the fill takes the rounded
        // shape, and padding comes last so the spacing sits inside the colored area.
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
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = SpacingMedium),
                text = message,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
            // Tapping the button calls only onConfirm, not onDismiss. The dialog stays
            // visible while it is composed, so the caller must remove it there.
            AppButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = SpacingLarge),
                text = stringResource(id = R.string.understand),
                buttonColor = ButtonPrimary,
                onClick = onConfirm
            )
        }
    }
}
