/*
 * Shows a modal dialog where the user edits an e-mail and a phone number, then either saves both
 * through onSave or postpones through onRememberMeLater. The entered values live in local Compose
 * state, seeded from the parameters. One effect resets that state when the parameters change, and
 * another recomputes isValid whenever either field changes. That flag enables or disables the save
 * button. The phone field stores only digits, while PhoneVisualTransformation formats what is
 * shown.
 */
package br.com.zenvolin.meuatacadao.design.components.dialog

import android.text.TextUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.commons.extensions.EmailValidator
import br.com.zenvolin.meuatacadao.commons.mask.PhoneVisualTransformation
import br.com.zenvolin.meuatacadao.design.components.response
import br.com.zenvolin.meuatacadao.design.components.roundedCardStyle
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens

@Composable
fun UpdatePersonalDataInputDialog(
    currentEmail: String,
    currentPhone: String,
    onSave: (email: String, phone: String) -> Unit,
    onRememberMeLater: () -> Unit
) {
    // Since remember has no keys, these keep their first values across recompositions, so a new
    // currentEmail or currentPhone reaches the fields only through the effect below.
    var email by remember { mutableStateOf(currentEmail) }
    var phone by remember { mutableStateOf(currentPhone) }
    // The effect runs after the first composition, so until then Save is enabled even if the
    // initial values would fail validation.
    var isValid by remember { mutableStateOf(true) }

    // Keyed on the incoming values, this effect overwrites anything the user typed whenever the
    // caller passes a different e-mail or phone. On entry it writes back the same values already
    // held.
    LaunchedEffect(currentEmail, currentPhone) {
        email = currentEmail
        phone = currentPhone
    }

    // Empty fields are accepted; filled ones must be a valid e-mail and a phone of at least 10 digits
    LaunchedEffect(email, phone) {
        // Example: phone "119876543" (9 digits) gives false and disables Save, while "11987654321"
        // (11 digits) passes. With the 11-digit cap below, a filled phone is valid only at 10 or
        // 11 digits.
        isValid = (email.isEmpty() || EmailValidator.isValidEmail(email)) && (phone.isEmpty() || phone.length >= 10)
    }

    // Back press and outside taps are turned off, so the save button and the underlined text are
    // the ways out.
    Dialog(
        onDismissRequest = onRememberMeLater, properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        Column(
            modifier = Modifier.roundedCardStyle()
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.dialog_make_the_most),
                textAlign = TextAlign.Center,
                fontSize = AppDimens.getSp18(),
                fontWeight = FontWeight.SemiBold
            )
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppDimens.getDp8())
                    .padding(horizontal = AppDimens.getDp8()),
                text = stringResource(id = R.string.dialog_update_input_description),
                textAlign = TextAlign.Center
            )

            TextField(
                value = email,
                onValueChange = { if (it.length <= 150) email = it },
                singleLine = true,
                maxLines = 1,
                label = { Text(text = stringResource(id = R.string.dialog_update_input_email)) },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppDimens.getDp24())
                    .padding(horizontal = AppDimens.getDp24())
            )

            TextField(
                value = phone,
                onValueChange = {
                    // Only raw digits are stored; the mask is applied by the visual transformation
                    if (it.length <= 11 && TextUtils.isDigitsOnly(it)) {
                        // A paste containing separators, such as an already formatted number, is
                        // rejected whole. Clearing the field still works, because isDigitsOnly
                        // returns true for an empty string.
                        phone = it
                    }
                },
                maxLines = 1,
                label = { Text(text = stringResource(id = R.string.dialog_update_input_phone)) },
                visualTransformation = PhoneVisualTransformation(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppDimens.getDp8())
                    .padding(horizontal = AppDimens.getDp24())
            )

            // Empty fields pass validation, so onSave can receive empty strings. Values are passed
            // as typed, with no trimming.
            response(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = AppDimens.getDp16(),
                        bottom = AppDimens.getDp32()
                    )
                    .padding(horizontal = AppDimens.getDp24()),
                label = stringResource(id = R.string.dialog_save_text),
                labelColor = AppColors.getBackground(),
                labelWeight = FontWeight.Bold,
                textSize = AppDimens.getSp16(),
                isEnabled = isValid,
                onClick = { onSave(email, phone) }
            )

            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Only the text itself is clickable, so the tap area is its bounds, centred by the
                // Box above.
                Text(
                    modifier = Modifier
                        .clickable { onRememberMeLater() },
                    text = stringResource(id = R.string.feedback_dialog_remember_me),
                    fontSize = AppDimens.getSp14(),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        textDecoration = TextDecoration.Underline
                    )
                )
            }
        }
    }
}
