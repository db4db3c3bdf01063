/*
 * Shows a screen where the user types a numeric registry and submits it through LoginViewModel.
 * The screen collects uiState from the view model and draws everything from it: the field text,
 * error text, error dialog and loading spinner. Edits are filtered here and then passed to
 * setRegistry, and the button calls callValidateRegistry(true). Two local flags, isNotLoading and
 * isValid, are copied from each new uiState by a LaunchedEffect and control whether the field and
 * button are enabled. The nav controller is handed to the view model on every composition, before
 * any state is read.
 */
package br.com.zenvolin.meuatacadao.feature.login.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.rowOptionButton
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.external.view.TitleExternal
import br.com.zenvolin.meuatacadao.feature.external.view.TopBarExternal
import br.com.zenvolin.meuatacadao.feature.login.viewmodel.LoginViewModel
import br.com.zenvolin.meuatacadao.legacy.utils.appVersion
import org.koin.androidx.compose.koinViewModel

/**
 * When no viewModel is passed, Koin resolves one for this composition through koinViewModel().
 */
@Composable
fun RegistryScreen(
    navHostController: NavHostController,
    viewModel: LoginViewModel = koinViewModel()
) {
    val context = LocalContext.current
    // The safe cast gives null when the context is not a FragmentActivity, and the version text
    // below then shows an empty string.
    val activity = context as? FragmentActivity
    // This runs on every recomposition, not once, so the view model is always given the current
    // controller.
    viewModel.setNavController(navHostController)
    val uiState by viewModel.uiState.collectAsState()
    // The regex is compiled once per composition and requires the whole string to be one or more
    // digits. For example, "123" matches, while "12a" and "" do not, which is why the empty case
    // is checked separately below.
    val digitsRegex = remember { Regex("^\\d+$") }
    // Both flags start false, so the field and the button stay disabled until the effect has run
    // for the first state.
    val isNotLoading = remember { mutableStateOf(false) }
    val isValid = remember { mutableStateOf(false) }

    // Runs again whenever a new uiState is emitted, so both flags reflect the latest state one
    // frame after it arrives. The button needs no loading in progress, no message in registryError
    // and a non-null registryText.
    LaunchedEffect(uiState) {
        // A null registryLoading counts as not loading.
        val loading = uiState.registryLoading ?: false
        // For example, registryLoading null gives loading false, which makes isNotLoading true and
        // enables the field.
        isNotLoading.value = !loading
        // Only a null registryText is rejected, so loading false, an empty registryError and a
        // registryText of "" still give true.
        isValid.value =
            !loading &&
                    uiState.registryError.isEmpty() &&
                    uiState.registryText != null
    }
    // The dialog stays while registryMsgErrorAlert is non-null. Dismissing clears the messages,
    // which removes it on the next state.
    if (uiState.registryMsgErrorAlert != null) {
        // The !! depends on the null check just above, because both reads use the same uiState
        // snapshot.
        ShowMessageErrorDialog(
            message = uiState.registryMsgErrorAlert!!,
            title = stringResource(uiState.registryTitleErrorAlert),
            textAlign = TextAlign.Left,
            showClose = false,
            onClose = {
                viewModel.clearMessages()
            })
    }

    Scaffold(
        modifier = Modifier,
        topBar = { TopBarExternal() }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(paddingValues)
                .padding(horizontal = AppDimens.Dp24),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TitleExternal(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppDimens.Dp10, bottom = AppDimens.Dp24),
                title = stringResource(id = R.string.login_title)
            )

            Text(
                text = stringResource(R.string.registry_legend),
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.Black,
                fontSize = AppDimens.Sp16,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )

            // A null registryText is shown as an empty field.
            OutlinedTextField(
                value = uiState.registryText ?: "",
                onValueChange = { newText: String ->
                    // Only digits are accepted; an empty value clears the field
                    if (newText.isEmpty() || digitsRegex.matches(newText)) {
                        // Rejected edits never reach the view model, and since the field's value
                        // comes from uiState, the text on screen stays unchanged.
                        viewModel.setRegistry(newText)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppDimens.Dp20),
                enabled = isNotLoading.value,
                label = { Text(text = stringResource(R.string.registry_hint)) },
                isError = uiState.registryError.isNotEmpty(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.NumberPassword,
                    imeAction = ImeAction.Next
                ),
                singleLine = true,
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    errorBorderColor = AppColors.Red,
                    errorLeadingIconColor = AppColors.Red,
                    errorTrailingIconColor = AppColors.Red,
                    errorLabelColor = AppColors.Red
                )
            )

            // registryError carries the message shown under the registry field. The same check
            // turns the field's error colours on.
            if (uiState.registryError.isNotEmpty()) {
                Text(
                    text = uiState.registryError,
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.Red,
                    fontSize = AppDimens.Sp12,
                    fontWeight = FontWeight.Thin
                )
            }

            // The button is enabled only when isValid is true, which is computed in the effect
            // above.
            rowOptionButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppDimens.Dp16),
                text = stringResource(R.string.first_access_step1_next),
                enabled = isValid.value,
                onClick = {
                    viewModel.callValidateRegistry(true)
                }
            )

            Spacer(modifier = Modifier.weight(1f))

            // The version label is pushed below the other content by the weighted Spacer.
            Text(
                text = activity?.let { it.appVersion() } ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(AppDimens.Dp20),
                fontSize = AppDimens.Sp12,
                textAlign = TextAlign.Center
            )
        }
    }
    // The Box is drawn after the Scaffold, so it covers the whole screen. The == true check is
    // needed because registryLoading is nullable, which leaves null showing no spinner.
    if (uiState.registryLoading == true) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator() // Componente de progresso
        }
    }
}
