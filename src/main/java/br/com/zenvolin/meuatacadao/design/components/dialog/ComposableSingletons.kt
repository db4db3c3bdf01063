/*
 * Holds three composable lambdas as fixed values, so each is created once and the same instance is
 * reused. Two show a localized text, and one renders the personal-data dialog with no input.
 */
package br.com.zenvolin.meuatacadao.design.components.dialog

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.zenvolin.meuatacadao.R

internal object ComposableSingletons {
    val `emailTextLambda-1`: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.dialog_update_email_text)
        )
    }

    val `phoneTextLambda-2`: @Composable () -> Unit = {
        Text(text = (stringResource(id = R.string.dialog_update_phone_text)))
    }

    /**
     * Renders the dialog with empty email and phone, a confirm callback that ignores both strings
     * and a dismiss that does nothing, so nothing happens on any click.
     */
    val `emptyDialogLambda-3`: @Composable () -> Unit = {
        UpdatePersonalDataInputDialog(
            actualEmail = "",
            actualPhone = "",
            confirmButton = {
                _: String, _: String ->
            },
            dismissButton = { }
        )
    }
}
