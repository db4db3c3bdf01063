/*
 * Shows a brand-selection step of login that is driven entirely by LoginViewModel's uiState flow.
 * Each emission recomputes local loading and enablement flags, which then switch the brand
 * dropdown and the next button on or off. User actions go back to the view model: picking a brand
 * calls setBrand, the button calls callValidateRegistry, the top bar's back action calls
 * navigateBack, and closing the error dialog calls clearMessages. The navigation controller is
 * handed to the view model on every composition, before any of these callbacks can fire.
 */
package br.com.zenvolin.meuatacadao.feature.login.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.commons.extensions.orFalse
import br.com.zenvolin.meuatacadao.design.components.defaultGreenButton
import br.com.zenvolin.meuatacadao.design.ui.theme.dp16
import br.com.zenvolin.meuatacadao.design.ui.theme.dp18
import br.com.zenvolin.meuatacadao.design.ui.theme.dp32
import br.com.zenvolin.meuatacadao.design.ui.theme.errorColor
import br.com.zenvolin.meuatacadao.design.ui.theme.sp14
import br.com.zenvolin.meuatacadao.design.ui.theme.violet
import br.com.zenvolin.meuatacadao.feature.external.view.DropdownBrands
import br.com.zenvolin.meuatacadao.feature.external.view.TitleExternal
import br.com.zenvolin.meuatacadao.feature.external.view.TopBarExternal
import br.com.zenvolin.meuatacadao.feature.login.viewmodel.LoginViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun BrandScreen(
    navHostController: NavHostController,
    viewModel: LoginViewModel = koinViewModel()
) {
    val activity = LocalContext.current as? FragmentActivity
    // This runs on every recomposition rather than inside an effect, so the view model is given
    // the controller again each time the screen recomposes.
    viewModel.setNavController(navHostController)
    // collectAsState with no initial value works on a StateFlow, so every read of state.value
    // below makes this composable recompose when the flow emits a new value.
    val state = viewModel.uiState.collectAsState()
    // These flags are remembered across recompositions but only written inside the LaunchedEffect
    // below, so on the very first frame they are all false and both the dropdown and the button
    // start out disabled.
    var isLoading by remember { mutableStateOf(false) }
    var dropdownOpen by remember { mutableStateOf(false) }
    var isNotLoading by remember { mutableStateOf(false) }
    var submitEnabled by remember { mutableStateOf(false) }

    // The effect restarts whenever the state value changes by equality; for example, brandsLoading
    // true with a brand already selected gives isLoading true, isNotLoading false and
    // submitEnabled false, and once both loading flags clear, submitEnabled becomes true.
    LaunchedEffect(state.value) {
        isLoading = state.value.brandsLoading.orFalse() || state.value.registryLoading.orFalse()
        isNotLoading = !isLoading
        submitEnabled = state.value.brandSelected != null && !isLoading
    }

    // The dialog stays on screen for as long as the state carries an error message, and its title
    // is loaded from the resource id in registryTitleErrorAlert; dismissing it hands control to
    // clearMessages.
    state.value.registryMsgErrorAlert?.let {
        ShowMessageErrorDialog(
            message = it,
            buttonText = null,
            title = stringResource(id = state.value.registryTitleErrorAlert),
            textAlign = TextAlign.Center,
            false
        ) {
            viewModel.clearMessages()
        }
    }

    Scaffold(
        modifier = Modifier,
        topBar = {
            TopBarExternal {
                viewModel.navigateBack()
            }
        },
        content = { innerPadding ->
            ConstraintLayout(
                modifier = Modifier
                    .padding(innerPadding)
                    .padding(horizontal = dp32)
                    .fillMaxSize()
            ) {
                // Six references are created, but progressRef is only constrained while the
                // loading overlay is composed.
                val (titleRef, subtitleRef, registryRef, dropdownRef, nextRef, progressRef) = createRefs()
                TitleExternal(
                    modifier = Modifier
                        .constrainAs(titleRef) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .padding(horizontal = dp16)
                        .padding(top = dp16, bottom = dp32),
                    title = stringResource(id = R.string.login_title)
                )
                Text(
                    text = stringResource(id = R.string.brands_legend),
                    modifier = Modifier.constrainAs(subtitleRef) {
                        // The subtitle is chained directly under the title, and the field and
                        // dropdown below it chain the same way, so moving one element shifts every
                        // element beneath it.
                        top.linkTo(titleRef.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                    color = violet,
                    fontSize = sp14,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                // The empty onValueChange drops every keystroke, so the field only ever shows
                // registryText from the state, or an empty string when that is null. It is enabled
                // only through dropdownOpen and is marked as an error whenever registryError is
                // non-empty.
                OutlinedTextField(
                    modifier = Modifier
                        .constrainAs(registryRef) {
                            top.linkTo(subtitleRef.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .fillMaxWidth()
                        .padding(top = dp16),
                    value = state.value.registryText ?: "",
                    onValueChange = {},
                    enabled = dropdownOpen,
                    label = { Text(stringResource(R.string.first_access_registry_small_label)) },
                    isError = state.value.registryError.isNotEmpty(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Next
                    ),
                    singleLine = true,
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        errorBorderColor = errorColor,
                        errorLeadingIconColor = errorColor,
                        errorTrailingIconColor = errorColor,
                        errorLabelColor = errorColor
                    )
                )
                // The dropdown is disabled while either load runs, and a null brand list falls
                // back to an empty list so the menu still renders.
                DropdownBrands(
                    modifier = Modifier
                        .constrainAs(dropdownRef) {
                            top.linkTo(registryRef.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .fillMaxWidth()
                        .padding(top = dp16),
                    brand = state.value.brandSelected,
                    brands = state.value.brands ?: listOf(),
                    highlight = false,
                    enabled = isNotLoading,
                    initiallyOpen = false,
                    onBrandSelected = { viewModel.setBrand(it) }
                )
                // The button validates the registry again with the chosen brand; it is gated by
                // submitEnabled.
                defaultGreenButton(
                    modifier = Modifier
                        .constrainAs(nextRef) {
                            top.linkTo(dropdownRef.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .fillMaxWidth()
                        .padding(top = dp18),
                    text = stringResource(R.string.first_access_step1_next),
                    enabled = submitEnabled
                ) {
                    viewModel.callValidateRegistry()
                }
                // While either load runs, a spinner is drawn over the whole layout, centred by
                // linking all four of its edges to the parent.
                if (isLoading) {
                    Box(
                        Modifier.constrainAs(progressRef) {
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
            }
        }
    )
}
