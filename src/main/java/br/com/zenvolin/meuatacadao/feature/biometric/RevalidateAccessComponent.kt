/*
 * Drives a password re-entry screen that can also unlock through the device biometric prompt. It
 * reads the view model's state flow and sends user actions back to it as RevalidateEvent intents.
 * From that state and some local flags it renders PasswordComponent, an optional
 * BiometricPromptDialog and three attention dialogs. The global AppUtils flags hasBiometric and
 * neverHasBiometric decide whether biometrics are offered, and the prompt callbacks rewrite them.
 */
package br.com.zenvolin.meuatacadao.feature.biometric

import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.commons.extensions.hasInternet
import br.com.zenvolin.meuatacadao.design.components.dialog.InformationalDialog
import br.com.zenvolin.meuatacadao.design.components.dialog.PasswordComponent
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import org.koin.androidx.compose.koinViewModel

@Composable
fun RevalidateAccessComponent(title: String, viewModel: RevalidateAccessViewModel = koinViewModel(), accessGranted: () -> Unit, errorPassword: String, errorConnection: String) {
    val context = LocalContext.current
    val state by viewModel.state.collectAsState()
    // Holds whether the biometric option is shown (passed as showBiometricOption), apart from
    // state.loading.
    var loading by remember { mutableStateOf(false) }
    var passwordError by remember { mutableStateOf(false) }
    var connectionError by remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        viewModel.sendIntent(RevalidateEvent.RevalidatedEvent)
    }

    // A locked-out user still sees the biometric option; otherwise it depends on whether the
    // device supports biometrics.
    LaunchedEffect(Unit) {
        loading = if (viewModel.isLockedOut()) {
            true
        } else {
            BiometricHelper.isAvailable(context)
        }
    }

    // Check if can proceed using biometric
    LaunchedEffect(Unit) {
        // Opens the prompt only if the option is shown, biometrics were used or not declined, and
        // there is no lockout, so a locked-out user gets the option above but no prompt here;
        // infix and/or evaluate every operand.
        if (loading and (AppUtils.hasBiometric or !AppUtils.neverHasBiometric) and !viewModel.isLockedOut()) {
            viewModel.sendIntent(RevalidateEvent.LoadingEvent(true))
            AppUtils.hasBiometric = true
        }
    }

    if (state.isValidPassword == true) {
        viewModel.sendIntent(RevalidateEvent.AccessGrantedEvent)
    }
    // Reassigned from state.hasError on each recomposition, so a local change lasts only until the
    // next one.
    passwordError = state.hasError

    PasswordComponent(
        title = title,
        isLoading = state.loading,
        showBiometricOption = loading,
        remainingSeconds = state.tickingTime,
        onEnableBiometricClick = {
            AppUtils.hasBiometric = true
            AppUtils.neverHasBiometric = false
            viewModel.sendIntent(RevalidateEvent.LoadingEvent(true))
        },
        onAccessButtonClick = { viewModel.sendIntent(RevalidateEvent.PasswordEvent(it)) },
        hasBiometric = AppUtils.hasBiometric
    )

    // Shown only while both the state flag and the global hasBiometric flag are true.
    if(state.showBiometricPrompt && AppUtils.hasBiometric)
        BiometricPromptDialog(
            onSuccess = {
                if (context.hasInternet()) {
                    AppUtils.hasBiometric = true
                    viewModel.sendIntent(RevalidateEvent.AccessGrantedEvent)
                } else {
                    viewModel.sendIntent(RevalidateEvent.LoadingEvent(false))
                    connectionError = true
                }
            },
            onError = { errorCode ->
                viewModel.sendIntent(RevalidateEvent.LoadingEvent(false))
                if (isRecoverableBiometricError(errorCode)) {
                    // Any recoverable error turns biometrics off, but ERROR_USER_CANCELED turns
                    // them back on, while ERROR_CANCELED, for example, leaves them off.
                    AppUtils.hasBiometric = false
                    if (BiometricPrompt.ERROR_LOCKOUT == errorCode) {
                        // Records when the lockout happened and sends RevalidatedEvent again, as
                        // on first composition.
                        AppUtils.lastBiometricLockoutError = System.currentTimeMillis()
                        viewModel.sendIntent(RevalidateEvent.RevalidatedEvent)
                    }

                    if (BiometricPrompt.ERROR_USER_CANCELED == errorCode) {
                        AppUtils.hasBiometric = true
                    }

                } else {
                    passwordError = false
                    viewModel.sendIntent(RevalidateEvent.ErrorDismissedEvent)
                }
            }
        )


    // Shown only when isValidPassword is false, not while it is null.
    InformationalDialog(
        state.isValidPassword == false,
        title = stringResource(id = R.string.title_attention),
        description = errorPassword,
        onDismissRequest = { viewModel.sendIntent(RevalidateEvent.AttentionDismissedEvent) },
    )

    InformationalDialog(
        passwordError,
        title = stringResource(id = R.string.title_attention),
        description = state.errorText?.let { stringResource(it) } ?: stringResource(id = R.string.clockinmenu_api_error_dialog_description),
        onDismissRequest = { viewModel.sendIntent(RevalidateEvent.ErrorDismissedEvent) },
    )

    InformationalDialog(
        connectionError,
        title = stringResource(id = R.string.title_attention),
        description = errorConnection,
        onDismissRequest = { connectionError = false },
    )

    // Checked on every composition, so accessGranted runs each time the screen recomposes while
    // grantAccess is true.
    if (state.grantAccess) {
        accessGranted()
    }

}

/**
 * True only for these five codes; any other code takes the non-recoverable branch.
 */
private fun isRecoverableBiometricError(errorCode: Int): Boolean =
    listOf(
        BiometricPrompt.ERROR_NO_BIOMETRICS,
        BiometricPrompt.ERROR_LOCKOUT,
        BiometricPrompt.ERROR_LOCKOUT_PERMANENT,
        BiometricPrompt.ERROR_CANCELED,
        BiometricPrompt.ERROR_USER_CANCELED
    ).contains(errorCode)
