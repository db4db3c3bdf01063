/*
 * Renders a full-screen password prompt that collects a password and hands it to the caller
 * through onAccessButtonClick, with an optional biometric choice below it. PasswordComponent keeps
 * the typed text in remembered state. The caller owns isLoading, showBiometricOption,
 * remainingSeconds and hasBiometric, and changes the layout by changing them. When
 * remainingSeconds is positive, TimerButton replaces the biometric button as a display-only
 * countdown. While isLoading is true, the input and the access button are disabled and a
 * translucent layer is drawn over the content.
 */
package br.com.zenvolin.meuatacadao.design.components.dialog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.commons.extensions.formatMinutes
import br.com.zenvolin.meuatacadao.design.components.defaultGreenButton
import br.com.zenvolin.meuatacadao.design.components.defaultOutlineGreenButton
import br.com.zenvolin.meuatacadao.design.components.input.PasswordInput
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils

@Composable
fun PasswordComponent(
    title: String,
    isLoading: Boolean = false,
    showBiometricOption: Boolean,
    remainingSeconds: Int,
    onEnableBiometricClick: () -> Unit,
    onAccessButtonClick: (String) -> Unit,
    hasBiometric: Boolean,
) {
    // The typed text survives recomposition and is never cleared here, so after a failed attempt
    // the field keeps its text until the user edits it or the composable leaves the composition.
    var password by remember { mutableStateOf("") }
    // The remembered value is overwritten on each recomposition before it is read, so it only
    // carries the chosen text to the outline button.
    var biometricMessage by remember { mutableStateOf("") }

    // Recomputed on every recomposition, so the stored message always follows the current
    // hasBiometric. The "enable" text is shown only when the device has no biometric and
    // AppUtils.neverHasBiometric is true. Otherwise the "use" text is shown.
    biometricMessage = if (!hasBiometric && AppUtils.neverHasBiometric) {
        stringResource(id = R.string.password_dialog_enable_biometric)
    } else {
        stringResource(id = R.string.password_dialog_use_biometric)
    }

    // Box draws its children in declaration order, so the loading layer declared after the Column
    // is drawn on top and, filling the Box, covers all of it.
    Box(
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 42.dp, vertical = AppDimens.dp16),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_lock_reset),
                contentDescription = null,
                tint = AppColors.background
            )

            Text(
                text = title,
                fontSize = AppDimens.sp20,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold
            )

            Text(
                text = stringResource(id = R.string.password_dialog_message),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(top = AppDimens.dp24)
            )

            // Each keystroke writes to password, which triggers recomposition and re-evaluates the
            // access button's enabled flag. Tying enabled to isLoading stops edits while a
            // submission is in progress.
            PasswordInput(
                modifier = Modifier
                    .padding(top = AppDimens.dp16)
                    .fillMaxWidth(),
                value = password,
                enabled = !isLoading,
                onValueChange = { newPassword -> password = newPassword }
            )

            // Enabled only when not loading and the password is non-empty. For example, "" gives
            // false, and "a" with isLoading false gives true. The click sends the password value
            // captured at the latest recomposition.
            defaultGreenButton(
                modifier = Modifier
                    .padding(top = AppDimens.dp16)
                    .fillMaxWidth(),
                text = stringResource(id = R.string.password_dialog_access),
                enabled = !isLoading && password.isNotEmpty(),
                onClick = { onAccessButtonClick(password) }
            )

            // With showBiometricOption false, neither the separator, the timer nor the biometric
            // button is shown, so remainingSeconds and biometricMessage have no visible effect.
            if (showBiometricOption) {
                Text(
                    text = stringResource(id = R.string.password_dialog_or),
                    modifier = Modifier.padding(top = AppDimens.dp8),
                )
                // While biometrics are blocked, show the countdown instead of the biometric button
                if (remainingSeconds > 0) {
                    // For example, remainingSeconds = 90 shows the timer and the notice. A value
                    // of 0 or below falls through to the outline button.
                    TimerButton(
                        seconds = remainingSeconds,
                        modifier = Modifier.padding(top = AppDimens.dp8)
                    )
                    Text(
                        text = stringResource(id = R.string.password_dialog_biometrics_temporarily_disabled),
                        modifier = Modifier.padding(top = AppDimens.dp8),
                        textAlign = TextAlign.Center,
                        fontSize = AppDimens.sp12
                    )
                } else {
                    // The same onEnableBiometricClick runs whether the text reads "enable" or
                    // "use", so the caller must tell the two cases apart itself.
                    defaultOutlineGreenButton(
                        modifier = Modifier
                            .padding(top = AppDimens.dp8)
                            .fillMaxWidth(),
                        text = biometricMessage,
                        onClick = onEnableBiometricClick
                    )
                }
            }
        }

        // Dimmed overlay with a progress indicator while loading
        if (isLoading) {
            // The gray at 50% alpha dims the white background and the form beneath it, with the
            // progress indicator centred in it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Gray.copy(alpha = 0.5f)),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
    }
}

/**
 * The empty onClick never runs because enabled is false, so the button takes Material's disabled
 * look. The border and icon tint are set explicitly to AppColors.background so they match the main
 * component.
 */
@Composable
fun TimerButton(
    seconds: Int,
    modifier: Modifier = Modifier
) {
    // Disabled button used only to display the remaining time
    OutlinedButton(
        onClick = {},
        modifier = modifier
            .fillMaxWidth(),
        enabled = false,
        border = BorderStroke(1.dp, color = AppColors.background),
        shape = RoundedCornerShape(AppDimens.dp8)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            Icon(
                modifier = Modifier
                    .size(32.dp),
                painter = painterResource(
                    id = R.drawable.ic_timer
                ),
                contentDescription = null,
                tint = AppColors.background
            )

            // The seconds count is passed unchanged to formatMinutes as its totalMinutes argument,
            // and the text color is set explicitly to violet.
            Text(
                modifier = Modifier
                    .padding(AppDimens.dp8),
                text = formatMinutes(totalMinutes = seconds),
                color = AppColors.violet,
            )
        }
    }
}
