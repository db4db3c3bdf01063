/*
 * Shows a password-expiry warning dialog in which the user can change their password, driven by an
 * AlertPasswordExpiringViewModel obtained from Koin. On every recomposition the composable reads
 * the view model's uiState and derives the loading, error and submit-enabled flags from it. Typed
 * text, the new-password component's loading and rule errors, and the submit click all go back to
 * the view model. Results reach the caller only through onClose. Dismissing the dialog or tapping
 * the close icon passes true. A success popup, or an error popup while a rules error is set,
 * passes false.
 */
package br.com.zenvolin.meuatacadao.feature.home.view.alertchangepassword.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout

import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.DefaultGreenButton
import br.com.zenvolin.meuatacadao.design.components.dialog.FullScreenDialog
import br.com.zenvolin.meuatacadao.design.components.input.PasswordInput
import br.com.zenvolin.meuatacadao.design.ui.theme.ButtonTopPadding
import br.com.zenvolin.meuatacadao.design.ui.theme.Dp12
import br.com.zenvolin.meuatacadao.design.ui.theme.Dp16
import br.com.zenvolin.meuatacadao.design.ui.theme.HorizontalPadding
import br.com.zenvolin.meuatacadao.design.ui.theme.Sp20
import br.com.zenvolin.meuatacadao.design.ui.theme.SubtitleTextSize
import br.com.zenvolin.meuatacadao.design.ui.theme.VerticalPadding
import br.com.zenvolin.meuatacadao.feature.changepassword.view.ComponentChangePassword
import br.com.zenvolin.meuatacadao.feature.home.view.alertchangepassword.viewmodel.AlertPasswordExpiringViewModel
import br.com.zenvolin.meuatacadao.utils.view.popMessage

import org.koin.androidx.compose.koinViewModel

/**
 * The days text is shown as given, with no formatting, in the message line under the title.
 */
@Composable
fun AlertChangePasswordDialog(
    days: String,
    onClose: (Boolean) -> Unit
) {
    val context = LocalContext.current

    val vm: AlertPasswordExpiringViewModel = koinViewModel()
    val uiState by vm.uiState.collectAsState()
    // The general error takes precedence over the password rules error
    val errorMessage = when {
        uiState.errorMessage.isNullOrEmpty().not() -> uiState.errorMessage
        uiState.errorRulesMessage.isNullOrEmpty().not() -> uiState.errorRulesMessage
        else -> null
    }
    // Either the view model's own request or the new-password component's check is enough to show
    // the spinner and lock the form.
    val loading = uiState.loading || uiState.loadingRules
    val hasError = !errorMessage.isNullOrEmpty()
    // Despite its name, this is true only when the form is idle: no error text and nothing
    // loading. For example, loading false with errorMessage "x" gives hasError true and error
    // false, so the inputs and the close icon are disabled.
    val error = hasError.not() && loading.not()

    // Submit needs no input error flag, an idle form, and both passwords non-empty. For example,
    // an old password "abc" with an empty new password gives false.
    val enableSubmit = uiState.errorPasswordInput.not()
            && error
            && uiState.oldPasswordText.isNullOrEmpty().not()
            && uiState.passwordText.isNullOrEmpty().not()

    // A system dismiss always reports true, even while loading, unlike the close icon below.
    FullScreenDialog(onDismissRequest = { onClose(true) }) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(vertical = VerticalPadding, horizontal = HorizontalPadding)
        ) {
            // These are ConstraintLayout references; each child claims one through constrainAs so
            // the others can link to it.
            val title = createRef()
            val close = createRef()
            val message = createRef()
            val passwordInput = createRef()
            val newPassword = createRef()
            val button = createRef()
            val progressBar = createRef()

            Text(
                modifier = Modifier.constrainAs(title) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    // Ending the title at the icon's start keeps long titles from running under
                    // the close icon.
                    end.linkTo(close.start)
                },
                text = stringResource(R.string.alert_expiring_password),
                fontSize = Sp20,
                fontWeight = FontWeight.Bold
            )

            Image(
                modifier = Modifier
                    .clickable(MutableInteractionSource(), null) {
                        // Taps are ignored while loading or while an error is pending.
                        if (error) {
                            onClose(true)
                        }
                    }
                    .constrainAs(close) {
                        end.linkTo(parent.end)
                        top.linkTo(title.top)
                        bottom.linkTo(title.bottom)
                    },
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                alignment = Alignment.TopEnd
            )

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dp16)
                    .constrainAs(message) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(title.bottom)
                    },
                text = days,
                fontSize = SubtitleTextSize,
                fontWeight = FontWeight.Normal
            )

            // The view model keeps the text as nullable, so orEmpty supplies an empty field before
            // anything is typed.
            PasswordInput(
                modifier = Modifier
                    .constrainAs(passwordInput) {
                        top.linkTo(message.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .fillMaxWidth()
                    .padding(top = Dp16),
                hint = R.string.current_password,
                value = uiState.oldPasswordText.orEmpty(),
                onValueChange = { vm.updateOldPassword(it) },
                enabled = error,
                isError = uiState.oldPasswordError,
            )

            // This component does its own rule checking and reports its busy state, rule errors
            // and text through these callbacks to the view model, which folds them back into
            // uiState.
            ComponentChangePassword(
                modifier = Modifier
                    .constrainAs(newPassword) {
                        top.linkTo(passwordInput.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .padding(top = Dp16),
                enabled = error,
                onLoadingChanged = { vm.setLoading(it) },
                onRulesError = { vm.setRulesError(it) },
                onPasswordTextChanged = { vm.updatePassword(it) },
            )

            // The button only calls changePassword. Success or failure comes back later through
            // uiState.success or the error messages.
            DefaultGreenButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = ButtonTopPadding)
                    .padding(horizontal = Dp12)
                    .constrainAs(button) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(newPassword.bottom)
                    },
                onClick = { vm.changePassword() },
                text = stringResource(R.string.alert_change_password_dialog_change_password),
                enabled = enableSubmit
            )

            //Exibição de loader de tela cheia
            if (loading) {
                // Linking to all four parent edges centres the spinner over the form. Being
                // declared later, it is drawn on top of the earlier children.
                Box(
                    modifier = Modifier.constrainAs(progressBar) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }

            // The popup shows while hasError holds. Clearing the errors on acknowledgement makes
            // hasError false on the next recomposition, which removes the popup.
            if (hasError) {
                popMessage(
                    title = stringResource(R.string.attention),
                    message = errorMessage.orEmpty(),
                    buttonText = stringResource(R.string.clockinmenu_warning_dialog_positive_button),
                    onButtonClick = {
                        if (uiState.errorRulesMessage.isNullOrEmpty().not()) {
                            // This checks errorRulesMessage, not the message shown. So if both
                            // errors are set, acknowledging the general message still closes the
                            // dialog with false.
                            onClose(false)
                        }
                        vm.clearErrors()
                    }
                )
            }

            // On success, the button and any dismiss both report false. With no close icon,
            // acknowledging the popup is the only way out.
            if (uiState.success) {
                popMessage(
                    title = stringResource(R.string.change_password_title_success),
                    message = stringResource(R.string.change_password_message_success),
                    buttonText = stringResource(R.string.dialog_understood),
                    onButtonClick = { onClose(false) },
                    onDismiss = { onClose(false) },
                    showCloseIcon = false
                )
            }
        }
    }
}
