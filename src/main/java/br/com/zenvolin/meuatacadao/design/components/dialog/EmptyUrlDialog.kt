/*
 * Shows a modal alert: a bold attention title, a message chosen by string resource and one
 * full-width acknowledgement button, all in a white rounded card. Dismissing the Dialog and
 * pressing the button are reported through separate callbacks, so the caller keeps the visible
 * state and must hide the dialog from whichever callback it handles.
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
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.defaultButton
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens

/**
 * messageRes defaults to the empty-URL income message, and any other string resource id can be
 * passed to reuse the same layout.
 */
@Composable
fun EmptyUrlDialog(
    @StringRes messageRes: Int = R.string.income_empty_url,
    onDismiss: () -> Unit,
    onPositiveButtonClick: () -> Unit
) {
    // onDismiss runs on a back press or a tap outside the card. Pressing the button does not call
    // it and only calls onPositiveButtonClick.
    Dialog(
        onDismissRequest = {
            onDismiss()
        },
        content = {
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(AppDimens.dp8))
                    .background(color = AppColors.white)
                    .padding(AppDimens.dp16),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title and message are justified rather than centered, even though the column
                // centers its children horizontally. fillMaxWidth makes that alignment span the
                // whole card.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.title_attention),
                    textAlign = TextAlign.Justify,
                    fontSize = AppDimens.sp20,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = AppDimens.dp8),
                    text = stringResource(messageRes),
                    textAlign = TextAlign.Justify,
                    fontWeight = FontWeight.Medium
                )
                defaultButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = AppDimens.dp16),
                    text = stringResource(R.string.understand),
                    backgroundColor = AppColors.background,
                    onClick = onPositiveButtonClick
                )
            }
        }
    )
}
