/*
 * Shows a modal dialog that either warns that registering an hours justification failed or
 * displays a submitted justification with an optional attachment link. The caller owns all state:
 * visibility, text, attachment URI, and the warning and loading flags come in as parameters. The
 * dialog reports back only through onDismissRequest and onAttachmentClick. When an attachment URI
 * is present, its last path segment is reduced to a short display name and rendered as an
 * underlined, clickable label.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view.component

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.AppDialogButton
import br.com.zenvolin.meuatacadao.design.components.dialog.BaseButtonDialogContent
import br.com.zenvolin.meuatacadao.design.components.dialog.BaseDialog
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens

/**
 * The dialog never changes visible itself, so the caller must set it to false in onDismissRequest
 * for the dialog to close.
 */
@Composable
fun JustificationDialog(
    visible: Boolean,
    justification: String,
    attachmentUri: String?,
    isWarning: Boolean,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    onAttachmentClick: () -> Unit
) {
    // Back press and taps outside are turned off, so the confirmation button, which calls the same
    // onDismissRequest, is the way out offered to the user.
    BaseDialog(
        visible = visible,
        onDismissRequest = onDismissRequest,
        dialogProperties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        // The title is remembered with isWarning as its key, so it is recomputed only when that
        // flag flips. It is hard-coded here, while the body text comes from string resources.
        BaseButtonDialogContent(
            modifier = modifier,
            title = remember(isWarning) { if (isWarning) "Atenção" else "Justificativa de horas" },
            content = {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // The spinner sits in the same centered Box as the Column and is drawn beneath
                    // it, so the content stays visible while isLoading is true.
                    if (isLoading) CircularProgressIndicator()

                    Column {

                        // In warning mode only the error message is shown, and justification and
                        // attachmentUri are not read.
                        if (isWarning) {
                            Text(
                                modifier = Modifier.fillMaxWidth(),
                                text = stringResource(R.string.clockin_register_justification_error_dialog_msg),
                                textAlign = TextAlign.Center
                            )
                        } else {
                            // heightIn keeps the bordered card at least 100 dp tall, so a short or
                            // empty justification still shows a visible frame.
                            Card(
                                modifier = Modifier.heightIn(min = 100.dp),
                                border = BorderStroke(
                                    width = 2.dp,
                                    color = AppColors.lavender
                                ),
                                shape = RoundedCornerShape(8.dp),
                                elevation = 0.dp
                            ) {
                                Text(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(AppDimens.dp16),
                                    text = justification,
                                    color = AppColors.gray,
                                    textAlign = TextAlign.Start
                                )
                            }

                            // isNullOrEmpty treats both null and an empty string as no attachment,
                            // so the label and the link are skipped entirely.
                            if (!attachmentUri.isNullOrEmpty()) {
                                val uriTreated = Uri.parse(attachmentUri)
                                // lastPathSegment may be null. The list below is then empty, the
                                // rename throws and is caught, and the link text falls back to an
                                // empty string through the elvis further down.
                                var fileNameShow = uriTreated.lastPathSegment
                                val extension = fileNameShow?.split(".") ?: emptyList()

                                try {
                                    // The last piece after a dot is the extension, so
                                    // "a.b.jpg" shows as "Arquivo.jpg". With no dot, or a null
                                    // segment (empty list), last() throws and the catch keeps
                                    // the raw segment.
                                    fileNameShow = "Arquivo.${extension.drop(1).last()}"
                                } catch (e: Exception) {
                                    // No extension: the original file name is shown
                                }

                                // Separates the attachment block from the justification card above
                                // it.
                                Spacer(Modifier.height(AppDimens.dp16))
                                Text(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = stringResource(R.string.clockin_register_justification_dialog_file_label),
                                    color = AppColors.black,
                                    fontSize = AppDimens.sp16,
                                    textAlign = TextAlign.Center
                                )
                                // The whole full-width row is clickable but only forwards the tap.
                                // Opening or previewing the file is left to onAttachmentClick.
                                Text(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable(onClick = onAttachmentClick),
                                    text = fileNameShow ?: "",
                                    color = AppColors.navy,
                                    fontSize = AppDimens.sp16,
                                    textDecoration = TextDecoration.Underline,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }
                }
            },
            buttons = {
                AppDialogButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.clockin_register_justification_dialog_positive_button),
                    onClick = { onDismissRequest() }
                )
            }
        )
    }
}
