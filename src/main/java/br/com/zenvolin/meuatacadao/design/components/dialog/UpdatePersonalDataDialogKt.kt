/*
 * Shows a modal prompt asking the user to update personal data, with a primary button and an
 * underlined text link. Both choices go straight to the caller's callbacks. The dialog keeps no
 * state of its own, so the caller decides when it appears and must stop composing it for it to
 * close.
 */
package br.com.zenvolin.meuatacadao.design.components.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.DefaultButton
import br.com.zenvolin.meuatacadao.design.components.roundedCardStyle
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens

@Composable
fun UpdatePersonalDataDialog(onUpdateNow: () -> Unit, onRememberMeLater: () -> Unit) {
    // With back press and outside taps turned off, the user normally leaves through the button or
    // the link. Any dismiss request that still reaches the dialog is treated like choosing to be
    // reminded later.
    Dialog(
        onDismissRequest = onRememberMeLater,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        Column(
            modifier = Modifier.roundedCardStyle()
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.dialog_make_the_most),
                fontSize = AppDimens.sp20,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold
            )
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppDimens.dp8)
                    .padding(horizontal = AppDimens.dp8),
                text = stringResource(R.string.dialog_make_the_most_description),
                textAlign = TextAlign.Center
            )
            // Tapping passes control to onUpdateNow. The dialog stays on screen until the caller
            // removes it from composition.
            DefaultButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppDimens.dp16, bottom = AppDimens.dp32)
                    .padding(horizontal = AppDimens.dp24),
                text = stringResource(R.string.dialog_update_now_text),
                buttonColor = AppColors.primary,
                fontWeight = FontWeight.Bold,
                fontSize = AppDimens.sp16,
                onClick = onUpdateNow,
            )
            // The Box fills the width and centers its child, so the link sits in the middle while
            // keeping its own wrap-content size.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // The clickable modifier is on the Text itself, so only the text's bounds respond
                // to taps, not the whole row.
                Text(
                    modifier = Modifier.clickable {
                        onRememberMeLater()
                    },
                    text = stringResource(R.string.feedback_dialog_remember_me),
                    textAlign = TextAlign.Center,
                    fontSize = AppDimens.sp14,
                    style = TextStyle(textDecoration = TextDecoration.Underline)
                )
            }
        }
    }
}
