/*
 * Renders the screen for an expired password, where the user types a new password and submits it
 * through the shared LoginViewModel. Everything shown comes from the view model's uiState flow,
 * from which a loading flag, a button-enabled flag and a single error message are derived on each
 * recomposition. ComponentChangePassword reports rule errors, loading and the typed password back
 * to the view model. The green button triggers callChangePassword, and the error or success values
 * then set in uiState decide which dialog appears.
 */
package br.com.zenvolin.meuatacadao.feature.login.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.defaultGreenButton
import br.com.zenvolin.meuatacadao.design.ui.theme.fontSizeBody
import br.com.zenvolin.meuatacadao.design.ui.theme.spacingContent
import br.com.zenvolin.meuatacadao.design.ui.theme.spacingDefault
import br.com.zenvolin.meuatacadao.design.ui.theme.spacingSection
import br.com.zenvolin.meuatacadao.design.ui.theme.textColor
import br.com.zenvolin.meuatacadao.feature.changepassword.view.ComponentChangePassword
import br.com.zenvolin.meuatacadao.feature.external.view.TitleExternal
import br.com.zenvolin.meuatacadao.feature.external.view.TopBarExternal
import br.com.zenvolin.meuatacadao.feature.login.viewmodel.LoginViewModel
import br.com.zenvolin.meuatacadao.utils.view.popMessage
import org.koin.androidx.compose.koinViewModel

@Composable
fun ChangePasswordExpiredScreen(viewModel: LoginViewModel = koinViewModel()) {
    // collectAsState recomposes the screen whenever uiState emits a new value, so every derived
    // value below is recomputed from the latest state.
    val uiState by viewModel.uiState.collectAsState()

    val context = LocalContext.current

    // loginLoading is compared with true, so a null value counts as not loading. Any one of the
    // three flags being set disables the inputs and shows the spinner.
    val isLoading = uiState.rulesLoading || uiState.changePasswordLoading || uiState.loginLoading == true
    // The button needs both no loading and a non-empty new password, and orEmpty treats a null
    // password as empty. Example: the password "abc" while rulesLoading is true gives false; once
    // loading ends, it gives true.
    val isEnabledButton = !isLoading && uiState.newPasswordText.orEmpty().isNotEmpty()
    // The first non-empty error is the one shown
    val messageError = when {
        // A rules error takes precedence over a change-password error, which takes precedence over
        // a login alert. If rulesError and loginMsgErrorAlert are both set, only the rules error
        // is shown.
        !uiState.rulesError.isNullOrEmpty() -> uiState.rulesError
        !uiState.changePasswordError.isNullOrEmpty() -> uiState.changePasswordError
        !uiState.loginMsgErrorAlert.isNullOrEmpty() -> uiState.loginMsgErrorAlert
        else -> null
    }

    Scaffold(
        modifier = Modifier,
        topBar = {
            TopBarExternal { viewModel.navigateBack() }
        }
    ) { paddingValues ->

        ConstraintLayout(
            modifier = Modifier
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = spacingContent)
                .fillMaxSize()
        ) {
            // Five references are created, but loadingIndicator is only given constraints while
            // isLoading is true.
            val (labelTitle, labelMessage, loginContent, buttonNext, loadingIndicator) = createRefs()

            TitleExternal(
                Modifier
                    .constrainAs(labelTitle) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .padding(horizontal = spacingDefault)
                    .padding(
                        top = spacingDefault,
                        bottom = spacingContent
                    ),
                stringResource(id = R.string.password_expired_title)
            )
            Text(
                text = stringResource(id = R.string.password_expired_legend),
                modifier = Modifier
                    .constrainAs(labelMessage) {
                        top.linkTo(labelTitle.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                color = textColor,
                fontSize = fontSizeBody,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
            // The password inputs are disabled during any loading. setPassword is what fills
            // newPasswordText and so can enable the button below.
            ComponentChangePassword(
                modifier = Modifier
                    .constrainAs(loginContent) {
                        top.linkTo(labelMessage.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .padding(top = spacingSection),
                enabled = !isLoading,
                onRulesError = { viewModel.setRulesError(it) },
                onLoadingChanged = { viewModel.setLoading(it) },
                onPasswordTextChanged = { viewModel.setPassword(it) }
            )
            // onClick only calls callChangePassword; the outcome comes back through uiState as
            // changePasswordLoading, changePasswordError or changePasswordSuccess.
            defaultGreenButton(
                modifier = Modifier
                    .constrainAs(buttonNext) {
                        top.linkTo(loginContent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .fillMaxWidth()
                    .padding(top = spacingDefault),
                text = stringResource(id = R.string.password_expired_next),
                enabled = isEnabledButton,
                onClick = { viewModel.callChangePassword() }
            )
            if (isLoading) {
                // The box is linked to all four parent edges, so the spinner sits centered over
                // the whole layout. It is declared after the other children.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier.constrainAs(loadingIndicator) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                ) {
                    CircularProgressIndicator()
                }
            }

            // The dialog is composed on every recomposition in which messageError is non-null, so
            // it stays until the underlying error field is emptied.
            messageError?.let {
                popMessage(
                    title = stringResource(id = R.string.attention),
                    message = it,
                    buttonText = stringResource(id = R.string.clockinmenu_warning_dialog_positive_button),
                    onButtonClick = {
                        if (!uiState.rulesError.isNullOrEmpty()) {
                            // Only a rules error also navigates back. For every error kind,
                            // clearStatus is called after this check.
                            viewModel.navigateBack()

                        }
                        viewModel.clearStatus()
                    }
                )
            }

            // This condition is independent of messageError, so if an error and success are both
            // set, both dialogs are composed at the same time.
            if (uiState.changePasswordSuccess) {
                // With no onDismiss this dialog can't be dismissed without its button; the
                // positive action clears errors before calling callUserMe.
                popMessage(
                    title = stringResource(R.string.change_password_title_success),
                    message = stringResource(R.string.change_password_message_success),
                    buttonText = stringResource(R.string.dialog_understood),
                    onButtonClick = {
                        viewModel.clearErrors()
                        viewModel.callUserMe()
                    },
                    showCloseIcon = true
                )
            }
        }
    }
}
