/*
 * Composes the second step of password recovery, where the user types a six-digit code. It
 * collects the shared view model's uiState and derives local enable flags from it. Code edits go
 * to the view model. "Next" first runs fetchCaptcha, then passes the callback's value to sendCode.
 * While loading, a centred spinner is shown; an error dialog is shown while msgErrorAlert is set.
 */
package br.com.zenvolin.meuatacadao.feature.forgot.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.InputCode
import br.com.zenvolin.meuatacadao.design.components.defaultGreenButton
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.external.view.TitleExternal
import br.com.zenvolin.meuatacadao.feature.external.view.TopBarExternal
import br.com.zenvolin.meuatacadao.feature.forgot.viewmodel.ForgotPasswordViewModel
import br.com.zenvolin.meuatacadao.feature.login.view.ShowMessageErrorDialog
import org.koin.androidx.compose.koinViewModel

@Composable
fun ForgotPasswordStep2Screen(
    navController: NavHostController,
    viewModel: ForgotPasswordViewModel = koinViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    // Runs on every recomposition, handing the current controller to the view model before
    // navigateBack can be triggered from the top bar.
    viewModel.setNavController(navController)
    // Remembered across recompositions and only written by the effect below; it gates the "Next"
    // button.
    val isEnabledFirstButton = remember { mutableStateOf(false) }
    // Despite its name, this flag gates the code input rather than a button.
    val isEnabledSecondButton = remember { mutableStateOf(false)}

    // "Next" needs a six-digit code (spaces ignored); input is locked while loading
    LaunchedEffect(uiState) {
        // The flags update after composition, so they trail uiState by one frame. For example,
        // "123 456" becomes "123456" (length 6), enabling "Next" when not loading, while "12 345"
        // (length 5) keeps it disabled.
        isEnabledFirstButton.value = !uiState.loading && uiState.code.replace(" ", "").length >= 6
        isEnabledSecondButton.value = !uiState.loading

    }

    // The dialog stays in the composition for as long as msgErrorAlert is non-null.
    uiState.msgErrorAlert?.let{

        ShowMessageErrorDialog(
            message = it,
            onClose = viewModel::clearRequestError
        )
    }

    // Scrolling keeps the button reachable on short screens or with the keyboard open.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
    ) {
        TopBarExternal(
            enabled = !uiState.loading,
            onActionClick = {
                viewModel.navigateBack()
            }
        )

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TitleExternal(
                modifier = Modifier
                    .padding(horizontal = AppDimens.Dp32)
                    .padding(vertical = AppDimens.Dp16),
                title = stringResource(id = R.string.forgot_password_title)
            )

            Text(
                text = stringResource(id = R.string.forgot_password_step3_legend),
                modifier = Modifier.padding(top = AppDimens.Dp12),
                color = AppColors.TextSecondary,
                fontSize = AppDimens.TextMedium,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )

            // codeLength matches the six-character threshold used for the "Next" flag; each edit
            // clears the code error before storing the new value.
            InputCode(
                modifier = Modifier.padding(top = AppDimens.Dp16),
                code = uiState.code,
                enabled = isEnabledSecondButton.value,
                errorMessage = uiState.codeInvalid,
                onCodeChanged = {
                    viewModel.clearCodeError()
                    viewModel.updateCode(it)
                },
                codeLength = 6
            )

            // sendCode runs only from inside fetchCaptcha's callback, using the value that
            // callback receives.
            defaultGreenButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = AppDimens.Dp16)
                    .padding(horizontal = AppDimens.Dp32),
                text = stringResource(id = R.string.first_access_step1_next),
                enabled = isEnabledFirstButton.value,
                onClick = {
                    viewModel.fetchCaptcha {
                        viewModel.sendCode(it)
                    }
                }
            )
        }
    }

    // Emitted after the form, so the fill-size Box is placed above it when the parent stacks its
    // children.
    if (uiState.loading){
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center){
            CircularProgressIndicator()
        }
    }
}
