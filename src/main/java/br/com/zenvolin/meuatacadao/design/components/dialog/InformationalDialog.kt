/*
 * Builds a single-button informational dialog. The public function passes visibility and dismissal
 * to BaseDialog, and the private Content fills BaseButtonDialogContent with a title, a description
 * and one green acknowledgement button.
 */
package br.com.zenvolin.meuatacadao.design.components.dialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.defaultGreenButton

@Composable
private fun Content(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    onDismiss: () -> Unit
) {
    BaseButtonDialogContent(
        modifier = modifier,
        title = title,
        description = description
    ) {
        // The button reuses onDismiss, so pressing it and dismissing the dialog both reach the
        // same onDismissRequest callback.
        defaultGreenButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.dialog_understood),
            onClick = onDismiss
        )
    }
}

@Composable
fun InformationalDialog(
    visible: Boolean,
    title: String,
    description: String,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    BaseDialog(
        visible = visible,
        onDismissRequest = onDismissRequest
    ) {
        // The caller's modifier is applied to the inner content, not to the dialog window.
        Content(
            modifier = modifier,
            title = title,
            description = description,
            onDismiss = onDismissRequest
        )
    }
}
