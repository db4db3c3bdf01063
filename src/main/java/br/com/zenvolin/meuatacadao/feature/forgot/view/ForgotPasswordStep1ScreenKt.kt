/*
 * Builds the first screen of password recovery, where the user types an email and asks for a code.
 * On first composition it loads the registry and brand into ForgotPasswordViewModel, then redraws
 * from the view model's uiState on every emission. A keyed effect turns each new state into two
 * remembered flags that enable the email field and the next button. Dialogs for request errors, an
 * unknown email or an invalid code each clear their own state through the view model before
 * closing. A spinner is drawn while loading is true.
 */
package br.com.zenvolin.meuatacadao.feature.forgot.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.defaultGreenButton
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.external.view.TitleExternal
import br.com.zenvolin.meuatacadao.feature.external.view.TopBarExternal
import br.com.zenvolin.meuatacadao.feature.forgot.model.ForgotPasswordUiState
import br.com.zenvolin.meuatacadao.feature.forgot.viewmodel.ForgotPasswordViewModel
import br.com.zenvolin.meuatacadao.feature.login.view.ShowMessageErrorDialog
import br.com.zenvolin.meuatacadao.utils.view.popMessage
import org.koin.androidx.compose.koinViewModel

@Composable
fun ForgotPasswordStep1Screen(
    navController: NavHostController,
    registry: String,
    brandId: Int,
    viewModel: ForgotPasswordViewModel = koinViewModel<ForgotPasswordViewModel>()
) {
    // The constant key makes this run once per entry into composition, not on each recomposition,
    // so the registry is loaded a single time per visit.
    LaunchedEffect(true) {
        viewModel.loadRegistry(
            registry = registry,
            brandId = brandId
        )
    }

    // This runs on every recomposition, so the view model is handed the controller before any
    // navigateBack call below.
    viewModel.setNavController(navController)

    // Each new uiState emission recomposes this function, and every getViewModelState call below
    // reads that latest value.
    val uiState = viewModel.uiState.collectAsState()
    // Starts true, so the field is usable before the keyed effect first runs.
    val emailFieldEnabled = remember {
        mutableStateOf(true)
    }
    // Starts false, so the button stays disabled until the effect has checked the first state.
    val nextButtonEnabled = remember {
        mutableStateOf(false)
    }

    // The effect below restarts whenever this snapshot differs from the previous key. For example,
    // when loading turns true after sendEmail, both flags become false.
    val data = getViewModelState(uiState)
    // The next button is only enabled for a typed, valid email while nothing is loading
    LaunchedEffect(data) {
        setFlagValue(
            nextButtonEnabled,
            !getViewModelState(uiState).loading &&
                !getViewModelState(uiState).emailError &&
                getViewModelState(uiState).emailText.isNotEmpty()
        )
        setFlagValue(emailFieldEnabled, !getViewModelState(uiState).loading)
    }

    // The dialog stays up while msgErrorAlert is non-null; clearing it makes the next emission
    // drop the dialog.
    getViewModelState(uiState).msgErrorAlert?.let {
        ShowMessageErrorDialog(
            message = it,
            onClose = {
                viewModel.clearRequestError()
            }
        )
    }

    // The only way out of this popup is its button, which clears loading and leaves the screen.
    if (getViewModelState(uiState).emailNotFound) {
        popMessage(
            title = stringResource(R.string.title_email_notfound),
            message = stringResource(R.string.legend_email_notfound),
            buttonText = stringResource(R.string.understand),
            onButtonClick = {
                viewModel.clearLoadingState()
                viewModel.navigateBack()
            },
            showCloseIcon = false
        )
    }

    // ifEmpty turns an empty message into null, so only a non-empty codeInvalid text opens the
    // popup.
    getViewModelState(uiState).codeInvalid?.ifEmpty { null }?.let { codeError ->
        popMessage(
            title = stringResource(R.string.alert_change_password_dialog_title),
            message = codeError,
            buttonText = stringResource(R.string.understand),
            onButtonClick = {
                viewModel.clearCodeError()
                viewModel.navigateBack()
            },
            showCloseIcon = false
        )
    }

    Column(
        modifier = Modifier.verticalScroll(rememberScrollState())
    ) {
        // Disabled while loading, so the user cannot leave in the middle of a request.
        TopBarExternal(
            enabled = getViewModelState(uiState).loading.not(),
            onActionClick = {
                viewModel.navigateBack()
            }
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppDimens.dp32),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            TitleExternal(
                modifier = Modifier
                    .padding(horizontal = AppDimens.dp32)
                    .padding(vertical = AppDimens.dp16),
                title = stringResource(R.string.forgot_password_title)
            )

            Text(
                text = stringResource(R.string.forgot_password_legend),
                color = AppColors.mint,
                fontSize = AppDimens.sp16,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            // Puts emailOfuscate in place of the {email} placeholder; if the string has no
            // placeholder, it is shown unchanged.
            Text(
                modifier = Modifier.padding(top = AppDimens.dp12),
                text = stringResource(R.string.forgot_password_step1_legend).replace(
                    oldValue = "{email}",
                    newValue = getViewModelState(uiState).emailOfuscate
                ),
                color = AppColors.mint,
                fontSize = AppDimens.sp14,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )

            // The field shows only uiState.emailText, so typed text appears once updateEmail has
            // produced a new state.
            TextField(
                enabled = readLoadingFlag(emailFieldEnabled),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppDimens.dp16),
                value = getViewModelState(uiState).emailText,
                onValueChange = { text ->
                    viewModel.updateEmail(text)
                },
                label = {
                    Text(
                        text = stringResource(R.string.first_access_step1_label_email)
                    )
                },
                isError = getViewModelState(uiState).emailErrorMessage.isNullOrEmpty().not(),
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done
                ),
                colors = TextFieldDefaults.textFieldColors(
                    errorIndicatorColor = AppColors.coral,
                    errorLeadingIconColor = AppColors.coral,
                    errorTrailingIconColor = AppColors.coral,
                    errorLabelColor = AppColors.coral
                ),
            )

            // The ?: "" below only satisfies the type, because this check already excludes null
            // and empty messages.
            if (getViewModelState(uiState).emailErrorMessage.isNullOrEmpty().not()) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = getViewModelState(uiState).emailErrorMessage ?: "",
                    color = AppColors.coral,
                    fontSize = AppDimens.sp12,
                    fontWeight = FontWeight.Medium
                )
            }

            // Clicks call sendEmail, which the keyed effect follows by disabling the button while
            // loading.
            defaultGreenButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = AppDimens.dp16),
                text = stringResource(R.string.first_access_step1_next),
                enabled = readNextEnabled(nextButtonEnabled),
                onClick = {
                    viewModel.sendEmail()
                }
            )
        }
    }

    // Emitted after the form, this full-size Box centres the spinner for as long as loading is
    // true.
    if (getViewModelState(uiState).loading) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }
}

/**
 * Reading value during composition registers the read, so the caller recomposes when the state
 * changes.
 */
private fun getViewModelState(data: State<ForgotPasswordUiState>) = data.value

/**
 * Reads the field flag; it is the same plain read as readNextEnabled.
 */
private fun readLoadingFlag(data: MutableState<Boolean>) = data.value

/**
 * Writing a MutableState schedules recomposition of every composable that read it.
 */
private fun setFlag(data: MutableState<Boolean>, value: Boolean) {
    data.value = value
}

private fun readNextEnabled(data: MutableState<Boolean>) = data.value
/**
 * Only forwards to setFlag. Both flags are written inside the keyed effect, not during
 * composition.
 */
private fun setFlagValue(persistFlag: MutableState<Boolean>, value: Boolean) {
    setFlag(persistFlag, value)
}
