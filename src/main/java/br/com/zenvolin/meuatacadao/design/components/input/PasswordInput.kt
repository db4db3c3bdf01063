/*
 * Shows a single-line password text field that can switch between masked and plain text, while the
 * caller owns the typed text. One remembered Boolean flag decides both which trailing eye icon
 * appears and whether the input is masked. Tapping the icon flips that flag through the two
 * private MutableState helpers at the end of the file. Error colors for the indicator, icons and
 * label are set to the theme's yellow.
 */
package br.com.zenvolin.meuatacadao.design.components.input

import androidx.annotation.StringRes
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.ui.theme.yellow

@Composable
fun PasswordInput(
    modifier: Modifier = Modifier,
    @StringRes hint: Int = R.string.password_dialog_password_hint,
    value: String = "",
    enabled: Boolean = true,
    isError: Boolean = false,
    onValueChange: (String) -> Unit
) {

    // Text starts masked, and this flag lives only inside this composition, so callers can neither
    // read nor reset it.
    val visibility = remember { mutableStateOf(false) }
    
    // The text is not stored here: every edit goes only to onValueChange, so the field shows new
    // text only when the caller passes the updated string back as value.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        readOnly = false,
        label = { Text(text = stringResource(id = hint)) },
        trailingIcon = {
            IconButton(
                onClick = { visibility.setVisibleState(!visibility.isVisible()) },
                enabled = enabled,
            ) {

                // The open-eye icon means the text is currently shown; the crossed-out icon means
                // it is masked.
                val icon = if (visibility.isVisible())
                    Icons.Filled.Visibility
                else
                    Icons.Filled.VisibilityOff

                Icon(imageVector = icon, contentDescription = null)
            }
        },
        isError = isError,
        visualTransformation = if (visibility.isVisible()) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        singleLine = true,
        colors = TextFieldDefaults.textFieldColors(
            errorIndicatorColor = yellow,
            errorLeadingIconColor = yellow,
            errorTrailingIconColor = yellow,
            errorLabelColor = yellow
        )
    )
}

/**
 * Returns a boolean state to check if the value is currently visible.
 */
private fun MutableState<Boolean>.isVisible() = value
/**
 * Writing this state recomposes PasswordInput, which reads isVisible() again for the icon and the
 * visualTransformation; while enabled is false the button is disabled, so the flag cannot change.
 */
private fun MutableState<Boolean>.setVisibleState(value: Boolean) {
    this.value = value
}
