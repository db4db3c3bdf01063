/*
 * Builds the screen for setting a new password in three flows: a logged-in change, first access,
 * and forgot-password recovery. ChangePasswordScreen derives a LoginStatus from its arguments and
 * writes it, with the token, personal request and nav controller, into the Koin-provided
 * ChangePasswordViewModel. It then draws a scaffold holding ChangePasswordContent, the result
 * dialogs and a loading overlay. ChangePasswordContent collects the view model's state, copies its
 * per-rule error flags into local booleans inside a LaunchedEffect, and from them decides when
 * Next is enabled. Typing goes to the view model's update methods, and Next submits through the
 * method that matches the flow.
 */
package br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.view.passwordDialog

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.defaultGreenButton
import br.com.zenvolin.meuatacadao.design.components.input.PasswordInput
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.captcha.model.CaptchaType
import br.com.zenvolin.meuatacadao.feature.external.view.TitleExternal
import br.com.zenvolin.meuatacadao.feature.external.view.TopBarExternal
import br.com.zenvolin.meuatacadao.feature.firstaccess.model.ValidadePersonalRequest
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.viewmodel.ChangePasswordViewModel
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.viewmodel.LoginStatus
import br.com.zenvolin.meuatacadao.feature.termsAndPolicies.model.TermsAndPoliciesType
import br.com.zenvolin.meuatacadao.feature.termsAndPolicies.view.TermsAndPoliciesDialog
import br.com.zenvolin.meuatacadao.navigation.activities.HomeActivity
import br.com.zenvolin.meuatacadao.utils.view.popMessage
import org.koin.androidx.compose.koinViewModel

/**
 * Entry point for every flow: a non-null recoveryToken selects recovery, isFirstAccess selects
 * first access, and with neither the user is treated as logged in. navController and onBack are
 * optional, so each exit path calls them only when present.
 */
@Composable
fun ChangePasswordScreen(
    recoveryToken: String? = null,
    isFirstAccess: Boolean = false,
    personalRequest: ValidadePersonalRequest? = null,
    navController: NavHostController? = null,
    onBack: (() -> Unit)? = null
) {
    val viewModel = koinViewModel<ChangePasswordViewModel>()
    val isForgotPassword = recoveryToken != null
    // First access is checked before the token, so isFirstAccess = true with recoveryToken = "abc"
    // still gives FIRST_ACCESS. These assignments sit in the composable body, so they run again on
    // every recomposition.
    viewModel.loginStatus =
        when {
            isFirstAccess -> LoginStatus.FIRST_ACCESS
            isForgotPassword -> LoginStatus.FORGOT_PASSWORD
            else -> LoginStatus.LOGGED
        }
    // The token and personal request are written even when null, so a null argument replaces any
    // value the view model already held.
    viewModel.recoveryToken = recoveryToken
    viewModel.personalRequest = personalRequest
    // Unlike the fields above, the controller is assigned only when non-null, so a null argument
    // leaves any earlier controller in the view model.
    navController?.let { viewModel.navController = it }

    val context = LocalContext.current
    // Each emission of the view model's state recomposes this function, which re-runs the
    // assignments above and re-reads every flag used below.
    val passwordStateFlow = viewModel.state.collectAsState()

    // When the state reports error, the screen leaves by calling onBack and popping the back
    // stack; either step is skipped if its value is null. The return stops the Scaffold from being
    // drawn at all.
    if (passwordStateFlow.value.error) {
        onBack?.invoke()
        navController?.popBackStack()
        return
    }

    // The top bar's action is disabled while loading, so the user cannot leave during a request;
    // its click goes to the same onBack used on error.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.gray),
        topBar = { TopBarExternal(enabled = !passwordStateFlow.value.loading, onActionClick = onBack) },
        content = {
            ChangePasswordContent(navController = navController, paddingValues = it, viewModel)
            passwordStateFlow.value.errorChangePassword?.let { message ->
                popMessage(
                    title = stringResource(R.string.attention),
                    message = message,
                    buttonText = stringResource(R.string.clockinmenu_warning_dialog_positive_button),
                    onButtonClick = { viewModel.clearErrors() },
                )
            }
            if (passwordStateFlow.value.onSuccessChangedPassword) {
                // onSuccessChangedPassword is tested as a plain Boolean, while the two success
                // flags below are nullable and count only when exactly true. All three dialogs
                // open HomeActivity from their button.
                popMessage(
                    title = stringResource(R.string.success_forgot_password_title),
                    message = stringResource(R.string.msg_success_password_changed),
                    buttonText = stringResource(R.string.dialog_understood),
                    showCloseIcon = true,
                    onButtonClick = {
                        context.startActivity(
                            Intent(context, HomeActivity::class.java).apply {
                                // FLAG_ACTIVITY_CLEAR_TASK together with FLAG_ACTIVITY_NEW_TASK
                                // clears the current task before HomeActivity starts, so Back
                                // cannot return to this password screen.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                            }
                        )
                    },
                )
            }
            if (passwordStateFlow.value.onSuccessFirstAccess == true) {
                // Shown after a first-access submit succeeds. Its button restarts HomeActivity in
                // the same way.
                popMessage(
                    title = stringResource(R.string.success_first_access_title),
                    message = stringResource(R.string.success_first_access_legend),
                    buttonText = stringResource(R.string.dialog_understood),
                    showCloseIcon = true,
                    onButtonClick = {
                        context.startActivity(
                            Intent(context, HomeActivity::class.java).apply {
                                // Same task-clearing flags as the dialog above.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                            }
                        )
                    },
                )
            }
            if (passwordStateFlow.value.onSuccessForgotPassword == true) {
                // Shown after a recovery submit succeeds. It reuses the title of the
                // changed-password dialog with a different legend.
                popMessage(
                    title = stringResource(R.string.success_forgot_password_title),
                    message = stringResource(R.string.success_forgot_password_legend),
                    buttonText = stringResource(R.string.dialog_understood),
                    showCloseIcon = true,
                    onButtonClick = {
                        context.startActivity(
                            Intent(context, HomeActivity::class.java).apply {
                                // Same task-clearing flags as the other success dialogs.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                            }
                        )
                    },
                )
            }

            if (passwordStateFlow.value.loading) {
                // While loading, a full-size Box centres a spinner over the scaffold content area.
                // Nothing else in this function changes while loading; the top bar and the Next
                // button handle their own disabling.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    )
}

/**
 * Draws the form. It reads the shared view model for the status, texts and rule flags, and sends
 * every edit and submit back to it. It keeps no password text of its own, only derived display
 * flags.
 */
@Composable
fun ChangePasswordContent(
    navController: NavController? = null,
    paddingValues: PaddingValues,
    viewModel: ChangePasswordViewModel
) {
    val passwordStateFlow = viewModel.state.collectAsState()
    // These remember calls have no keys, so the flags survive recomposition. They start false
    // until the LaunchedEffect below first runs, so Next stays disabled on the first frame.
    val nextEnabled = remember { mutableStateOf(false) }
    val newPasswordError = remember { mutableStateOf(false) }
    // Three-valued: null means not computed yet. The length line's colour treats null the same as
    // true.
    val lengthError = remember { mutableStateOf<Boolean?>(null) }
    val lengthValid = remember { mutableStateOf(false) }
    val minimumLengthValid = remember { mutableStateOf(false) }
    val upperCaseValid = remember { mutableStateOf(false) }
    val lowerCaseValid = remember { mutableStateOf(false) }
    val numberValid = remember { mutableStateOf(false) }
    val specialCharValid = remember { mutableStateOf(false) }
    val maximumLengthValid = remember { mutableStateOf(false) }
    val termsDialogVisible = remember { mutableStateOf(false) }
    val policiesDialogVisible = remember { mutableStateOf(false) }

    // The effect restarts whenever the collected state value changes. The flags it writes trigger
    // a second recomposition, so the input borders and the button lag one frame behind the state.
    LaunchedEffect(passwordStateFlow.value) {
        val state = passwordStateFlow.value
        // Only a flag that is exactly true counts as a failure. A null flag, for a rule not yet
        // checked, does not turn the new-password field red.
        val hasRequirementError = state.minimumCharsPasswordError == true ||
                state.minimumUpperCaseLetterError == true ||
                state.minimumLowerCaseLetterError == true ||
                state.minimumNumberCaseLetterError == true ||
                state.minimumSpecialCharsError == true ||
                state.maximumCharsPasswordError == true
        newPasswordError.value = hasRequirementError
        // lengthError needs one bound to fail, while lengthValid needs both bounds to pass
        // explicitly. With min = false and max = null, both lengthError and lengthValid come out
        // false.
        lengthError.value = state.maximumCharsPasswordError == true || state.minimumCharsPasswordError == true
        lengthValid.value =
            state.maximumCharsPasswordError == false && state.minimumCharsPasswordError == false
        // Each valid flag becomes true only when its error flag is exactly false. null, meaning
        // not yet checked, stays false.
        minimumLengthValid.value = state.minimumCharsPasswordError == false
        upperCaseValid.value = state.minimumUpperCaseLetterError == false
        lowerCaseValid.value = state.minimumLowerCaseLetterError == false
        numberValid.value = state.minimumNumberCaseLetterError == false
        specialCharValid.value = state.minimumSpecialCharsError == false
        maximumLengthValid.value = state.maximumCharsPasswordError == false
        // isNullOrEmpty treats null and "" alike, so an untouched field and a cleared field both
        // block the button.
        val passwordFilled = !state.passwordText.isNullOrEmpty()
        val confirmFilled = !state.passwordConfirmText.isNullOrEmpty()
        // The confirmation must have been checked and found to match; a null confirm error blocks
        // the button as firmly as true.
        val matchOk = state.passwordConfirmError == false
        val noPasswordErrors = !newPasswordError.value
        // The current password is only required when changing it while logged in
        val canEnable = passwordFilled && confirmFilled && noPasswordErrors && !state.loading && matchOk &&
                (viewModel.loginStatus != LoginStatus.LOGGED ||
                        (!state.oldPasswordText.isNullOrEmpty() && state.oldPasswordError == false))
        nextEnabled.value = canEnable
    }
    // A snapshot taken in this composition pass. The inputs below read from it, while the button's
    // click reads the live state value when tapped.
    val passwordState = passwordStateFlow.value

    Column(
        modifier = Modifier
            .padding(paddingValues)
    ) {
        // Only this inner column scrolls, so the title, inputs, rule list and button all move
        // together on small screens.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppDimens.dp12)
                .padding(horizontal = AppDimens.defaultSpacing)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(AppDimens.defaultSpacing)
        ) {

            // Each terms dialog is drawn only while its flag is true. Its onDismiss resets the
            // flag so the dialog goes away on the next recomposition.
            if (termsDialogVisible.value) {
                TermsAndPoliciesDialog(TermsAndPoliciesType.TERMS, onDismiss = {
                    termsDialogVisible.value = false
                })
            }

            if (policiesDialogVisible.value) {
                TermsAndPoliciesDialog(TermsAndPoliciesType.POLICIES, onDismiss = {
                    policiesDialogVisible.value = false
                })
            }

            // Picks the heading from the status set by ChangePasswordScreen. Any status not listed
            // gives an empty title.
            val title = when (viewModel.loginStatus) {
                LoginStatus.FIRST_ACCESS -> stringResource(R.string.first_access_step2_title)
                LoginStatus.LOGGED -> stringResource(R.string.change_password_title)
                LoginStatus.FORGOT_PASSWORD -> stringResource(R.string.forgot_password_step4_title)
                else -> ""
            }

            TitleExternal(modifier = Modifier.align(Alignment.CenterHorizontally), title = title)

            // Only the logged-in flow asks for the current password. The other two flows show an
            // explanatory legend in its place, and any other status shows nothing.
            when (viewModel.loginStatus) {
                LoginStatus.LOGGED -> {
                    // A null old password is shown as an empty field. Each keystroke goes to
                    // updateOldPassword, which feeds oldPasswordText and oldPasswordError back
                    // through the state.
                    PasswordInput(
                        modifier = Modifier.fillMaxWidth(),
                        hint = R.string.current_password,
                        value = passwordState.oldPasswordText ?: "",
                        enabled = true,
                        isError = passwordState.oldPasswordError == true,
                        onValueChange = { password ->
                            viewModel.updateOldPassword(password)
                        }
                    )
                }

                LoginStatus.FIRST_ACCESS,
                LoginStatus.FORGOT_PASSWORD -> {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = AppDimens.dp12),
                        text = stringResource(R.string.change_password_legend),
                        color = AppColors.mint,
                        fontSize = AppDimens.sp14,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                }

                else -> {
                }
            }

            // The red state comes from the local newPasswordError flag, which is true when any
            // length or character rule fails. It is not a single flag from the state.
            PasswordInput(
                modifier = Modifier.fillMaxWidth(),
                hint = R.string.new_password,
                value = passwordState.passwordText ?: "",
                enabled = true,
                isError = newPasswordError.value,
                onValueChange = { password ->
                    viewModel.updatePassword(password)
                }
            )

            Column(verticalArrangement = Arrangement.spacedBy(AppDimens.dp4)) {
                // Turns red only when passwordConfirmError is exactly true, so an unchecked
                // confirmation shows as normal.
                PasswordInput(
                    modifier = Modifier.fillMaxWidth(),
                    hint = R.string.confirm_new_password,
                    value = passwordState.passwordConfirmText ?: "",
                    enabled = true,
                    isError = passwordState.passwordConfirmError == true,
                    onValueChange = { password ->
                        viewModel.updatePasswordConfirm(password)
                    }
                )

                // The mismatch hint appears and disappears with the same exact-true test as the
                // input's error border.
                if (passwordState.passwordConfirmError == true) {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = AppDimens.dp4),
                        text = stringResource(R.string.pass_not_match_text),
                        color = AppColors.yellow,
                        fontSize = AppDimens.sp12,
                        fontWeight = FontWeight.Thin,
                    )
                }
            }

            // Lists only the rules the state supplies with a count. Each line stays yellow until
            // its error flag is exactly false.
            Column(verticalArrangement = Arrangement.spacedBy(AppDimens.dp4)) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.password_requirements),
                    color = AppColors.background,
                    fontSize = AppDimens.sp18,
                    fontWeight = FontWeight.W200
                )

                // Both bounds present, e.g. min 8 and max 20, gives the range string. If max is
                // null the elvis falls back to the minimum-only string, which needs min > 0. When
                // max is present but min is null, nothing is shown, because the fallback also
                // needs min.
                passwordState.maximumCharsPassword?.let { maximum ->
                    passwordState.minimumCharsPassword?.let { minimum ->
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(
                                R.string.password_requirements_characters_legacy,
                                minimum,
                                maximum
                            ),
                            color = when (lengthError.value) {
                                // Both a failed check and no check yet are shown in yellow. Only a
                                // passing length turns to the normal colour.
                                true -> AppColors.yellow
                                false -> AppColors.background
                                null -> AppColors.yellow
                            },
                            fontSize = AppDimens.sp18,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                } ?: passwordState.minimumCharsPassword?.takeIf { it > 0 }?.let { minimum ->
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.password_requirements_characters, minimum),
                        color = when (passwordState.minimumCharsPasswordError) {
                            // Same colouring rule for the minimum-only line, using the minimum
                            // flag directly rather than the local lengthError.
                            null -> AppColors.yellow
                            false -> AppColors.background
                            true -> AppColors.yellow
                        },
                        fontSize = AppDimens.sp18,
                        fontWeight = FontWeight.SemiBold
                    )
                }

                // takeIf hides this line when the count is 0 or null. With required = 2, the
                // string receives 2 as its argument.
                passwordState.minimumNumberCaseLetter?.takeIf { it > 0 }?.let { required ->
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(
                            R.string.password_requirements_at_least_one_number,
                            required
                        ),
                        color = when (passwordState.minimumNumberCaseLetterError) {
                            null -> AppColors.yellow
                            false -> AppColors.background
                            true -> AppColors.yellow
                        },
                        fontSize = AppDimens.sp18,
                        fontWeight = FontWeight.SemiBold
                    )
                }

                // Upper-case rule, shown only for a count above zero, with the same null-as-yellow
                // colouring.
                passwordState.minimumUpperCaseLetter?.takeIf { it > 0 }?.let { required ->
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.change_password_minimal_char_upper_legend, required),
                        color = when (passwordState.minimumUpperCaseLetterError) {
                            null -> AppColors.yellow
                            false -> AppColors.background
                            true -> AppColors.yellow
                        },
                        fontSize = AppDimens.sp18,
                        fontWeight = FontWeight.SemiBold
                    )
                }

                // Lower-case rule, with the same visibility and colour rules as the lines above.
                passwordState.minimumLowerCaseLetter?.takeIf { it > 0 }?.let { required ->
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.change_password_minimal_chars_legend, required),
                        color = when (passwordState.minimumLowerCaseLetterError) {
                            null -> AppColors.yellow
                            false -> AppColors.background
                            true -> AppColors.yellow
                        },
                        fontSize = AppDimens.sp18,
                        fontWeight = FontWeight.SemiBold
                    )
                }

                // Special-character rule, with the same visibility and colour rules as the lines
                // above.
                passwordState.minimumSpecialChars?.takeIf { it > 0 }?.let { required ->
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.change_password_special_chars_legend, required),
                        color = when (passwordState.minimumSpecialCharsError) {
                            null -> AppColors.yellow
                            false -> AppColors.background
                            true -> AppColors.yellow
                        },
                        fontSize = AppDimens.sp18,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = AppDimens.defaultSpacing)
            ) {

                // Enabled only through nextEnabled, which the LaunchedEffect sets after every
                // state change.
                defaultGreenButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.first_access_step1_next),
                    enabled = nextEnabled.value,
                    onClick = {
                        when (viewModel.loginStatus) {
                            // For first access a SIGNUP captcha is requested first. validate runs
                            // only in its callback, with the captcha response and the password
                            // text read from the state at that moment.
                            LoginStatus.FIRST_ACCESS -> {
                                viewModel.requestCaptcha(CaptchaType.SIGNUP) { recaptchaResponse ->
                                    viewModel.validate(
                                        passwordStateFlow.value.passwordText ?: "",
                                        true,
                                        recaptchaResponse
                                    )
                                }
                            }

                            // For recovery a PASSWORD_RESET captcha comes first.
                            // changePasswordWithCode then sends the new password with that
                            // response.
                            LoginStatus.FORGOT_PASSWORD -> {
                                viewModel.requestCaptcha(CaptchaType.PASSWORD_RESET) { recaptchaResponse ->
                                    viewModel.changePasswordWithCode(
                                        passwordStateFlow.value.passwordText ?: "",
                                        recaptchaResponse
                                    )
                                }
                            }

                            else -> {
                                // The logged-in change runs without a captcha. Null texts are sent
                                // as empty strings, though the enable rule above already requires
                                // both to be filled.
                                viewModel.changePassword(
                                    currentPassword = passwordStateFlow.value.oldPasswordText ?: "",
                                    newPassword = passwordStateFlow.value.passwordText ?: ""
                                )
                            }
                        }
                    }
                )

            }
        }

    }
}
