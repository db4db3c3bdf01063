/*
 * Shows a Compose Dialog only while visible is true; when it is false, nothing is composed and the
 * dialog leaves the window. By default, both back press and outside taps call onDismissRequest.
 * The dialog does not hide itself, so closing it requires the caller to pass visible as false.
 */
package br.com.zenvolin.meuatacadao.design.components.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun BaseDialog(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    dialogProperties: DialogProperties = DialogProperties(
        dismissOnBackPress = true,
        dismissOnClickOutside = true
    ),
    content: @Composable () -> Unit
) {
    if (visible) {
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = dialogProperties,
            content = content,
        )
    }
}
