/*
 * Shows a login form whose text, errors, brand list and loading flag all come from the view
 * model's uiState flow. The screen collects that state, keeps a few local enable flags in step
 * with it, and passes user actions back to the view model. An effect keyed on the whole state
 * enables the password field, the enter button and the forgot-password button from the loading
 * flag and the password state. Pressing enter first asks the view model for a captcha token and
 * then hands that token to callLogin. While the state holds an error message,
 * ShowMessageErrorDialog is drawn over the form, and closing it calls clearPasswordState.
 */
package br.com.zenvolin.meuatacadao.feature.login.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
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
import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.defaultGreenButton
import br.com.zenvolin.meuatacadao.design.components.OutlineButton
import br.com.zenvolin.meuatacadao.design.components.dialog.FullScreenDialog
import br.com.zenvolin.meuatacadao.design.components.input.PasswordInput
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.external.view.DropdownBrands
import br.com.zenvolin.meuatacadao.feature.external.view.TitleExternal
import br.com.zenvolin.meuatacadao.feature.external.view.TopBarExternal
import br.com.zenvolin.meuatacadao.feature.login.viewmodel.LoginViewModel
import org.koin.androidx.compose.getViewModel

/**
 * When no view model is passed in, Koin's getViewModel supplies one, so callers normally pass only
 * the navigation controller.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginScreen(
    navHostController: NavHostController,
    viewModel: LoginViewModel = getViewModel()
) {
    // This call sits in the composable body rather than in an effect, so it runs again on every
    // recomposition, including each one caused by a new state emission, not only once.
    viewModel.setNavController(navHostController)

    // collectAsState recomposes the screen on every uiState emission. The state object is the only
    // source for field text, error texts, brands and the loading flag.
    val state by viewModel.uiState.collectAsState()

    // Nothing in this function ever sets documentEnabled to true, so the document field is always
    // composed disabled.
    var documentEnabled by remember { mutableStateOf(false) }
    // showMenuBrand is also never changed here, so the brand dropdown always gets initiallyOpen =
    // false.
    var showMenuBrand by remember { mutableStateOf(false) }
    var passwordEnabled by remember { mutableStateOf(false) }
    var enterEnabled by remember { mutableStateOf(false) }
    var forgotPasswordEnabled by remember { mutableStateOf(false) }

    // The key is the whole state object, so the effect runs again after any change to any state
    // field. The flags are written after composition, and those writes trigger one more
    // recomposition that applies the new enabled values.
    LaunchedEffect(key1 = state) {
        // A null loginLoading is treated the same as false, meaning not loading.
        val loading = state.loginLoading ?: false
        passwordEnabled = !loading
        // Example: loading false, passwordError "" and passwordText "abc" give true. A
        // passwordText of null gives false. Any non-empty passwordError, or loading true, also
        // gives false.
        enterEnabled = !loading && state.passwordError.isEmpty() && state.passwordText != null
        forgotPasswordEnabled = !loading
    }

    // The dialog shows for as long as loginMsgErrorAlert is non-null. With showClose=false it can be
    // closed only by dismissing it or pressing its button, and both paths call clearPasswordState.
    state.loginMsgErrorAlert?.let { text ->
        ShowMessageErrorDialog(
            message = text,
            title = stringResource(state.loginTitleErrorAlert),
            textAlign = TextAlign.Left,
            showClose = false,
            onClose = {
                viewModel.clearPasswordState()
            }
        )
    }

    // The top bar's action calls navigateBack on the view model. The content pads by the Scaffold
    // insets and then scrolls vertically, so the form stays reachable when the keyboard shrinks
    // the screen.
    Scaffold(
        modifier = Modifier,
        topBar = {
            TopBarExternal(
                onActionClick = {
                    viewModel.navigateBack()
                })
        },
        content = { padding ->
            ConstraintLayout(
                modifier = Modifier
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = AppDimens.Dp24)
                    .fillMaxSize()
            ) {
                // All nine references are created on every pass. brandsRef, passwordErrorRef and
                // loadingRef are constrained only when their conditional composables below are
                // present.
                val (titleRef, legendRef, documentRef, brandsRef, passwordRef,
                    passwordErrorRef, enterRef, forgotPasswordRef, loadingRef) = createRefs()

                // The title is pinned to the top of the layout, and every other block chains
                // downward from it.
                TitleExternal(
                    modifier = Modifier
                        .constrainAs(titleRef) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .padding(horizontal = AppDimens.Dp16)
                        .padding(top = AppDimens.Dp16, bottom = AppDimens.Dp24),
                    title = stringResource(R.string.login_title)
                )
                // The centered legend sits directly under the title.
                Text(
                    text = stringResource(R.string.login_legend),
                    modifier = Modifier.constrainAs(legendRef) {
                        top.linkTo(titleRef.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                    color = AppColors.Gray,
                    fontSize = AppDimens.Sp14,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )

                // The document is read-only on this screen
                OutlinedTextField(
                    value = state.registryText ?: "",
                    onValueChange = { },
                    modifier = Modifier
                        .constrainAs(documentRef) {
                            // The field sits under the legend and shows registryText, or an empty
                            // string when that is null. It is drawn in the red error colors
                            // whenever registryError is non-empty.
                            top.linkTo(legendRef.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .fillMaxWidth()
                        .padding(top = AppDimens.Dp16),
                    enabled = documentEnabled,
                    label = {
                        Text(text = stringResource(R.string.login_screen_document))
                    },
                    isError = state.registryError.isNotEmpty(),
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

                // The dropdown is composed only when a brand is selected. It is disabled,
                // unhighlighted and given an empty selection callback, so it only displays the
                // chosen brand against the brands list, or against an empty list when brands is
                // null.
                if (state.brandSelected != null) {
                    DropdownBrands(
                        modifier = Modifier
                            .constrainAs(brandsRef) {
                                top.linkTo(documentRef.bottom)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            }
                            .fillMaxWidth()
                            .padding(top = AppDimens.Dp16),
                        brand = state.brandSelected,
                        brands = state.brands ?: listOf(),
                        highlight = false,
                        enabled = false,
                        initiallyOpen = showMenuBrand
                    ) { }
                }

                PasswordInput(
                    modifier = Modifier
                        .constrainAs(passwordRef) {
                            // The anchor must match the condition above. When no brand is
                            // selected, brandsRef has no constraints of its own, so the password
                            // field links under the document field instead.
                            top.linkTo(if (state.brandSelected == null) documentRef.bottom else brandsRef.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .fillMaxWidth()
                        .padding(top = AppDimens.Dp16),
                    hint = R.string.login_screen_password,
                    value = state.passwordText.orEmpty(),
                    enabled = passwordEnabled,
                    isError = state.passwordError.isNotEmpty()
                ) {
                    // Each edit goes to the view model. The field reads its text back from
                    // state.passwordText, so it shows only what the view model keeps.
                    viewModel.setLoginPassword(it)
                }
                // The error text appears only while passwordError is non-empty and is placed
                // directly under the password field.
                if (state.passwordError.isNotEmpty()) {
                    Text(
                        text = state.passwordError,
                        modifier = Modifier
                            .constrainAs(passwordErrorRef) {
                                top.linkTo(passwordRef.bottom)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            }
                            .fillMaxWidth(),
                        color = AppColors.Red,
                        fontSize = AppDimens.Sp12,
                        fontWeight = FontWeight.Thin
                    )
                }
                // The captcha token is fetched first; callLogin runs in its callback.
                defaultGreenButton(
                    modifier = Modifier
                        .constrainAs(enterRef) {
                            // The button links to the password field's bottom whether or not the
                            // error text above is shown.
                            top.linkTo(passwordRef.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .fillMaxWidth()
                        .padding(top = AppDimens.Dp16),
                    text = stringResource(R.string.login_screen_enter),
                    enabled = enterEnabled,
                    onClick = {
                        viewModel.loadCaptcha { viewModel.callLogin(it) }
                    }
                )

                // The forgot-password button chains under the enter button. It is enabled exactly
                // when no login is loading and calls navigateToForgotPassword on the view model.
                OutlineButton(
                    modifier = Modifier
                        .constrainAs(forgotPasswordRef) {
                            top.linkTo(enterRef.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .fillMaxWidth()
                        .padding(top = AppDimens.Dp16),
                    text = stringResource(R.string.login_screen_forgotpassword),
                    enabled = forgotPasswordEnabled,
                    backgroundColor = AppColors.Navy,
                    onClick = {
                        viewModel.navigateToForgotPassword()
                    }
                )
                // Only an explicit true shows the spinner, so a null or false loginLoading hides
                // it. The Box is linked to all four parent edges, and inside it the indicator is
                // aligned BottomStart.
                if (state.loginLoading == true) {
                    Box(
                        modifier = Modifier.constrainAs(loadingRef) {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                        contentAlignment = Alignment.BottomStart
                    ) {
                        CircularProgressIndicator()
                    }
                }
            }
        }
    )

}

/**
 * The dialog keeps no visibility state of its own. It stays on screen for as long as the caller
 * keeps composing it, and every way out (dismiss request, close icon, button) calls onClose.
 * Without arguments it uses a resource title, a resource button label and a visible close icon.
 */
@Composable
fun ShowMessageErrorDialog(
    message: String,
    buttonText: String? = null,
    title: String = stringResource(R.string.alert_change_password_dialog_title),
    textAlign: TextAlign = TextAlign.Center,
    showClose: Boolean = true,
    onClose: () -> Unit
) {
    // A dismiss request, such as a tap outside or the back key, is forwarded to onClose, so it is
    // handled the same way as the button.
    FullScreenDialog(
        onDismissRequest = {
            onClose()
        }
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppDimens.Dp8)
                .padding(horizontal = AppDimens.Dp8)
        ) {
            // Four references are created, but closeRef is used only when showClose is true.
            val titleRef = createRef()
            val closeRef = createRef()
            val messageRef = createRef()
            val buttonRef = createRef()

            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(titleRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    },
                fontSize = AppDimens.Sp18,
                fontWeight = FontWeight.W200,
                textAlign = TextAlign.Center
            )

            // LoginScreen passes showClose = false, so on that screen the dialog can be closed
            // only by dismissing it or by pressing the button.
            if (showClose) {
                // The clickable has no indication, so a tap on the icon shows no ripple. A new
                // MutableInteractionSource is created on each composition of this block.
                Image(
                    // close icon
                    painter = painterResource(id = 2131231167),
                    contentDescription = null,
                    modifier = Modifier
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null
                        ) {
                            onClose()
                        }
                        .constrainAs(closeRef) {
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                        },
                    alignment = Alignment.Center
                )
            }

            // The message sits under the title, and its alignment comes from the textAlign
            // parameter. That is centered by default, while LoginScreen passes Left.
            Text(
                text = message,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppDimens.Dp12)
                    .padding(horizontal = AppDimens.Dp12)
                    .constrainAs(messageRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(titleRef.bottom)
                    },
                fontSize = AppDimens.Sp16,
                fontWeight = FontWeight.SemiBold,
                textAlign = textAlign
            )

            // The button sits under the message. A null buttonText falls back to the understand
            // string resource, and clicking it calls onClose.
            defaultGreenButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = AppDimens.Dp16)
                    .padding(horizontal = AppDimens.Dp12)
                    .constrainAs(buttonRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(messageRef.bottom)
                    },
                text = buttonText ?: stringResource(R.string.understand),
                onClick = { onClose() }
            )
        }
    }
}
