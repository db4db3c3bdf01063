/*
 * Renders the first step of a first-access form: a read-only registry field, an optional brand
 * dropdown, and three numeric inputs (CPF, birth year, admission year), all drawn from the
 * FirstAccessUiState that the view model exposes. On every recomposition the screen hands the nav
 * controller and the registry and brand arguments to the view model. Each edit goes back through
 * an update method on the view model, and the new state returns through collectAsState. A
 * LaunchedEffect keyed on that state recomputes four local enable flags. The next button loads a
 * captcha and then validates with it; while loading, a centred spinner is drawn over the form.
 */
package br.com.zenvolin.meuatacadao.feature.firstaccess.view

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.TextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import org.koin.androidx.compose.koinViewModel
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.commons.extensions.onlyNumbers
import br.com.zenvolin.meuatacadao.commons.mask.CpfVisualTransformation
import br.com.zenvolin.meuatacadao.design.components.defaultGreenButton
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.external.view.DropdownBrands
import br.com.zenvolin.meuatacadao.feature.external.view.TitleExternal
import br.com.zenvolin.meuatacadao.feature.external.view.TopBarExternal
import br.com.zenvolin.meuatacadao.feature.firstaccess.model.FirstAccessUiState
import br.com.zenvolin.meuatacadao.feature.firstaccess.viewmodel.FirstAccessStep1ViewModel
import br.com.zenvolin.meuatacadao.feature.login.model.Brand
import br.com.zenvolin.meuatacadao.feature.login.view.ShowMessageErrorDialog

/**
 * The default view model comes from Koin, scoped to LocalViewModelStoreOwner; checkNotNull throws
 * IllegalStateException with the given message if no owner is provided.
 */
@Composable
fun FirstAccessStep1Screen(navHostController: NavHostController, registry: String, brand: Brand?, viewModel: FirstAccessStep1ViewModel = koinViewModel(viewModelStoreOwner = checkNotNull(value = LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" })) {
    // This line and updateRegistry below sit in the composable body, not in an effect, so they run
    // again on every recomposition with the same arguments.
    viewModel.setNavController(navController = navHostController)
    val uiState = viewModel.uiState.collectAsState()
    viewModel.updateRegistry(registry = registry, brand = brand)
    // Remembered so the pattern is compiled once; it accepts only one or more digits, so an empty
    // string fails it, and each input handler therefore checks isEmpty() separately to let the
    // user clear a field.
    val numberRegex: Regex = remember() { Regex(pattern = "^\\d+\$") }
    // All four flags start false, so every input and the next button are disabled until the
    // LaunchedEffect below has run once.
    val documentEnabled = remember() { mutableStateOf(value = false) }
    val birthYearEnabled = remember() { mutableStateOf(value = false) }
    val admissionYearEnabled = remember() { mutableStateOf(value = false) }
    val nextEnabled = remember() { mutableStateOf(value = false) }
    // Inputs are enabled while not loading; the next button also needs every field filled and no errors
    LaunchedEffect(key1 = uiState.value) { documentEnabled.setDocumentEnabled(value = !getState(state = uiState).loading)
        birthYearEnabled.setBirthYearEnabled(value = !getState(state = uiState).loading)
        admissionYearEnabled.setAdmissionYearEnabled(value = !getState(state = uiState).loading)
        // Only null counts as missing here, so an empty documentText passes this part of the
        // check. Example: loading false, hasErrors() false, all three texts non-null but brand
        // null gives nextEnabled false; with a non-null brand it gives true.
        nextEnabled.setNextEnabled(value = !(getState(state = uiState).loading || (getState(state = uiState).hasErrors() || (((getState(state = uiState).documentText == null) || ((getState(state = uiState).birthYearText == null) || ((getState(state = uiState).admissionYearText == null) || (getState(state = uiState).brand == null)))) || getState(state = uiState).hasErrors())))) }
    val msgErrorAlert = uiState.value.msgErrorAlert
    // The dialog stays composed for as long as msgErrorAlert is non-null; its close action calls
    // resetState on the view model.
    if ((msgErrorAlert != null)) {
        ShowMessageErrorDialog(message = msgErrorAlert, onClose = { viewModel.resetState() })
    }
    // The back button is disabled while loading, so the user cannot navigate away mid-request.
    Scaffold(modifier = Modifier, topBar = { TopBarExternal(enabled = !getState(state = uiState).loading, onActionClick = { viewModel.navigateBack() }) }) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().verticalScroll(state = rememberScrollState()).padding(paddingValues = paddingValues).padding(horizontal = AppDimens.dp32), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) 
            {
                // TitleExternal gets the same horizontal padding as the Column, so it is inset
                // twice from the screen edge.
                TitleExternal(modifier = Modifier.padding(horizontal = AppDimens.dp32).padding(vertical = AppDimens.dp16), title = stringResource(id = R.string.first_access_title))
                Text(
                    text = stringResource(id = R.string.first_access_step1_legend),
                    fontSize = AppDimens.sp14,
                    textAlign = TextAlign.Center,
                    color = AppColors.mint
                )
                // The registry field is always disabled and its onValueChange does nothing, so it
                // only displays registryText, or an empty field when that is null.
                TextField(value = (
                    getState(state = uiState).registryText
                    ?: ""),
                    onValueChange = {
                    
                    },
                    modifier = Modifier.fillMaxWidth().padding(top = AppDimens.dp16),
                    enabled = false,
                    label = {
                        Text(text = "Matrícula")
                    },
                    colors = TextFieldDefaults.textFieldColors(
                        errorIndicatorColor = AppColors.yellow,
                        errorLeadingIconColor = AppColors.yellow,
                        errorTrailingIconColor = AppColors.yellow,
                        errorLabelColor = AppColors.yellow
                    )
                )
                // The dropdown appears only when the brand has a non-empty description. It
                // receives an empty option list, two false arguments and an empty selection
                // callback, so here it only shows the current brand.
                if (!getState(state = uiState).brand?.description.isNullOrEmpty()) {
                    DropdownBrands(
                        Modifier.fillMaxWidth().padding(top = AppDimens.dp16),
                        getState(state = uiState).brand,
                        emptyList(),
                        false,
                        false
                    ) {
                    }
                }
                // The view model stores the digits themselves; CpfVisualTransformation only
                // changes how they are displayed in the field.
                TextField(
                    value = (
                        getState(state = uiState).documentText
                        ?: ""
                        ),
                    onValueChange = {
                        if (it.isEmpty() || numberRegex.matches(input = it)) {
                            // Input with any non-digit is dropped whole, so pasting
                            // "123.456.789-09" leaves the field unchanged. Typing a twelfth digit
                            // is cut off: "123456789012" is sent as "12345678901".
                            viewModel.updateDocument(document = it.take(n = 11).onlyNumbers())
                        }
                    },
                    modifier = Modifier.fillMaxWidth().padding(top = AppDimens.dp16),
                    enabled = documentEnabled.isDocumentEnabled(),
                    label = {
                        Text(text = "CPF")
                    },
                    isError = getState(state = uiState).documentError.isNotEmpty(),
                    visualTransformation = CpfVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        errorIndicatorColor = AppColors.yellow,
                        errorLeadingIconColor = AppColors.yellow,
                        errorTrailingIconColor = AppColors.yellow,
                        errorLabelColor = AppColors.yellow
                    )
                )
                // This uses the same non-empty test as isError above, so the yellow indicator and
                // the message below the field always appear together.
                if (getState(state = uiState).documentError.isNotEmpty()) {
                    Text(
                        text = getState(state = uiState).documentError,
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = AppDimens.sp12,
                        fontWeight = FontWeight.Bold,
                        color = AppColors.yellow
                    )
                }
                // Birth year text is read from state; a null value shows as an empty field.
                TextField(value = (getState(state = uiState).birthYearText ?: ""),
                    onValueChange = {
                        if (it.isEmpty() || numberRegex.matches(input = it)) {
                            // Capped at four characters, so "19901" becomes "1990"; this handler
                            // checks only that the text is digits, not whether it is a plausible
                            // year.
                            viewModel.updateBirthYear(birthYear = it.take(n = 4))
                        }
                    },
                    modifier = Modifier.fillMaxWidth().padding(top = AppDimens.dp16),
                    enabled = birthYearEnabled.isBirthYearEnabled(),
                    label = {
                        Text(text = "Ano de nascimento")
                    },
                    isError = getState(state = uiState).birthYearError.isNotEmpty(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        errorIndicatorColor = AppColors.yellow,
                        errorLeadingIconColor = AppColors.yellow,
                        errorTrailingIconColor = AppColors.yellow,
                        errorLabelColor = AppColors.yellow
                    )
                )
                if (getState(state = uiState).birthYearError.isNotEmpty()) {
                    Text(
                        text = getState(state = uiState).birthYearError,
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = AppDimens.sp12,
                        fontWeight = FontWeight.Bold,
                        color = AppColors.yellow
                    )
                }
                // Unlike the two fields above, this last input sets no imeAction, so the keyboard
                // uses its default action.
                TextField(
                    value = (getState(state = uiState).admissionYearText ?: ""),
                    onValueChange = {
                        if (it.isEmpty() || numberRegex.matches(input = it)) {
                            // Same rule as birth year: digits only, cut to four characters before
                            // the view model sees the text.
                            viewModel.updateAdmissionYear(admissionYear = it.take(n = 4))
                        }
                    },
                    modifier = Modifier.fillMaxWidth().padding(top = AppDimens.dp16),
                    enabled = admissionYearEnabled.isAdmissionYearEnabled(),
                    label = {
                        Text(text = "Ano de admissão")
                    },
                    isError = getState(state = uiState).admissionYearError.isNotEmpty(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        errorIndicatorColor = AppColors.yellow,
                        errorLeadingIconColor = AppColors.yellow,
                        errorTrailingIconColor = AppColors.yellow,
                        errorLabelColor = AppColors.yellow
                    )
                )
                // The admission error is shown as text only while admissionYearError is non-empty,
                // matching this field's isError test.
                if (getState(state = uiState).admissionYearError.isNotEmpty()) {
                    Text(
                        text = getState(state = uiState).admissionYearError,
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = AppDimens.sp12,
                        fontWeight = FontWeight.Bold,
                        color = AppColors.yellow
                    )
                }
                Spacer(modifier = Modifier.weight(weight = 1.0f))
                // Validation runs only inside the callback that loadCaptcha invokes, and receives
                // the captcha value passed to that callback; clicking never calls validate
                // directly.
                defaultGreenButton(modifier = Modifier.fillMaxWidth().padding(vertical = AppDimens.dp16), text = stringResource(id = R.string.first_access_step1_next), enabled = nextEnabled.isNextEnabled(), onClick = { (viewModel.loadCaptcha {
                    viewModel.validate(captcha = it)
                }) })
            }
    }
    // Emitted after the Scaffold, so the spinner box draws on top of the form and fills the whole
    // screen while loading is true.
    if (getState(state = uiState).loading) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}

/**
 * Reads state.value at the moment of each call, so every read made during composition subscribes
 * the screen to later state changes.
 */
private fun getState(state: State<FirstAccessUiState>): FirstAccessUiState {
    return state.value
}

/**
 * Each of these setter and getter helpers only writes or reads the wrapped Boolean; the names just
 * show which of the four flags is meant at each call site.
 */
private fun MutableState<Boolean>.setAdmissionYearEnabled(value: Boolean) {
    this.value = value
}

private fun MutableState<Boolean>.isAdmissionYearEnabled(): Boolean {
    return this.value
}

private fun MutableState<Boolean>.setNextEnabled(value: Boolean) {
    this.value = value
}

private fun MutableState<Boolean>.isNextEnabled(): Boolean {
    return this.value
}

private fun MutableState<Boolean>.setDocumentEnabled(value: Boolean) {
    this.value = value
}

private fun MutableState<Boolean>.isDocumentEnabled(): Boolean {
    return this.value
}

private fun MutableState<Boolean>.setBirthYearEnabled(value: Boolean) {
    this.value = value
}

private fun MutableState<Boolean>.isBirthYearEnabled(): Boolean {
    return this.value
}
