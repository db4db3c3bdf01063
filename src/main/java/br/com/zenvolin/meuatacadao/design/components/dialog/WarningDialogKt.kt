/*
 * Shows a modal yes/cancel confirmation with a centred title and message from string resources,
 * followed by two full-width buttons stacked below them. The dialog keeps no state of its own and
 * stays on screen only while the caller keeps composing it. Back or an outside tap calls
 * onDismiss, and each button calls only its own callback, so the caller must decide in each case
 * whether to stop showing it.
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.AppButton
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens

/**
 * titleRes has a default but comes before required parameters, so a caller who wants the default
 * title must pass messageRes and the three callbacks by name.
 */
@Composable
fun WarningDialog(
    @StringRes titleRes: Int = R.string.title_attention,
    @StringRes messageRes: Int,
    onDismiss: () -> Unit,
    onPositiveButtonClick: () -> Unit,
    onNegativeButtonClick: () -> Unit
) {
    Dialog(onDismissRequest = { onDismiss() }) {
        // clip comes before background so the colour is painted inside the rounded corners, and
        // padding comes after background so the inset area is coloured too.
        Column(
            modifier = androidx.compose.ui.Modifier
                .clip(RoundedCornerShape(AppDimens.cornerRadius()))
                .background(AppColors.dialogBackground())
                .padding(AppDimens.contentPadding()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(titleRes),
                modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold,
                fontSize = AppDimens.titleTextSize()
            )
            // The gap under the title reuses the corner radius dimension rather than a separate
            // spacing value.
            Text(
                text = stringResource(messageRes),
                modifier = androidx.compose.ui.Modifier.fillMaxWidth().padding(top = AppDimens.cornerRadius()),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Normal
            )
            // Buttons render in call order, so the positive button always sits above the negative
            // one, each separated by the content padding.
            AppButton(
                text = stringResource(R.string.yes),
                modifier = androidx.compose.ui.Modifier.fillMaxWidth().padding(top = AppDimens.contentPadding()),
                buttonColor = AppColors.positiveButtonColor(),
                onClick = onPositiveButtonClick
            )
            AppButton(
                text = stringResource(R.string.profile_edit_dialog_button_cancel),
                modifier = androidx.compose.ui.Modifier.fillMaxWidth().padding(top = AppDimens.contentPadding()),
                buttonColor = AppColors.negativeButtonColor(),
                onClick = onNegativeButtonClick
            )
        }
    }
}
