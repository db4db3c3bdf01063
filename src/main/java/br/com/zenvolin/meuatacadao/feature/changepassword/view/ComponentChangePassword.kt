/*
 * Renders a new-password field, a confirmation field and a list of password requirements, all
 * driven by a view model injected through Koin. The composable keeps no text of its own:
 * keystrokes go to the view model, and the fields redraw from the state it emits. On each new
 * state, an effect works out one local error flag from six rule flags, forwards the state's error
 * message, and passes the caller either the password or null. Rules are requested once on first
 * composition, and changes to the loading state are reported through their own callback. Each
 * requirement line appears only when its rule is configured, and it is tinted yellow while that
 * rule is unmet or not yet evaluated.
 */
package br.com.zenvolin.meuatacadao.feature.changepassword.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.input.PasswordInput
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.changepassword.state.ChangePasswordUiState
import br.com.zenvolin.meuatacadao.feature.changepassword.viewmodel.ComponentChangePasswordViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * The enabled flag is passed to both inputs. The optional callbacks are skipped when null, while
 * onPasswordTextChanged is required and is called every time the first effect runs.
 */
@Composable
fun ComponentChangePassword(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onLoadingChanged: ((Boolean) -> Unit)? = null,
    onRulesError: ((String?) -> Unit)? = null,
    onPasswordTextChanged: (String?) -> Unit
) {
    // koinViewModel scopes the instance to the current ViewModelStoreOwner, so the same view model
    // and its state are reused across recompositions.
    val viewModel: ComponentChangePasswordViewModel = koinViewModel()
    // Each emitted state recomposes this function and, because uiState is the key of the first
    // LaunchedEffect, restarts that effect.
    val uiState: ChangePasswordUiState by viewModel.state.collectAsState()
    // This flag starts as false and is written only by the effect below, so the new-password field
    // shows no error until that effect has run once.
    val passwordHasError: MutableState<Boolean> = remember { mutableStateOf(false) }

    LaunchedEffect(uiState) {
        // Comparing with == true treats a null flag as passing. For example, a state whose six
        // flags are all null gives false here, even though the requirement lines below paint null
        // rules yellow.
        passwordHasError.value =
            uiState.minimumCharsPasswordError == true ||
                    uiState.minimumUpperCaseLetterError == true ||
                    uiState.minimumLowerCaseLetterError == true ||
                    uiState.minimumNumberCaseLetterError == true ||
                    uiState.minimumSpecialCharsError == true ||
                    uiState.maximumCharsPasswordError == true
        // The error is forwarded even when it is null, which lets the caller clear a message it
        // showed earlier.
        onRulesError?.invoke(uiState.error)
        // Only a valid, confirmed password is reported to the caller
        onPasswordTextChanged.invoke(
            if (!passwordHasError.value && !uiState.passwordText.isNullOrEmpty() && uiState.passwordConfirmError != true) {
                uiState.passwordText
            } else {
                null
            }
        )
    }
    // Because the key is the Boolean itself, the callback fires once at start and then only when
    // loading flips between values.
    LaunchedEffect(uiState.loading) {
        onLoadingChanged?.invoke(uiState.loading)
    }
    // The constant key runs loadRules once per entry into composition. Leaving composition and
    // coming back runs it again.
    LaunchedEffect(true) {
        viewModel.loadRules()
    }

    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The field shows uiState.passwordText rather than what was typed, so the visible text is
        // whatever the view model stores after updatePassword.
        PasswordInput(
            modifier = Modifier.fillMaxWidth(),
            hint = R.string.new_password,
            value = uiState.passwordText.orEmpty(),
            enabled = enabled,
            isError = passwordHasError.value,
            onValueChange = { passwordText ->
                viewModel.updatePassword(passwordText)
            }
        )
        Column(
            modifier = Modifier.padding(top = AppDimens.dp12),
            verticalArrangement = Arrangement.spacedBy(AppDimens.dp4),
            horizontalAlignment = Alignment.Start
        ) {
            // The confirmation field's error depends only on passwordConfirmError, never on the
            // password rules.
            PasswordInput(
                modifier = Modifier.fillMaxWidth(),
                hint = R.string.confirm_new_password,
                value = uiState.passwordConfirmText.orEmpty(),
                enabled = enabled,
                isError = uiState.passwordConfirmError == true,
                onValueChange = { passwordText ->
                    viewModel.updatePasswordConfirm(passwordText)
                }
            )
            // The mismatch message appears only for an explicit true, so a null flag hides it.
            if (uiState.passwordConfirmError == true) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = AppDimens.dp4),
                    text = stringResource(id = R.string.pass_not_match_text),
                    color = AppColors.yellow,
                    fontSize = AppDimens.sp12,
                    fontWeight = FontWeight.Bold
                )
            }
        }
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(AppDimens.dp4),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = AppDimens.dp12),
                text = stringResource(id = R.string.password_requirements),
                fontSize = AppDimens.sp18,
                fontWeight = FontWeight.Medium,
                color = AppColors.background,
            )
            // These values are copied into local vals so the null checks in the when below
            // smart-cast them to non-null.
            val maxChars = uiState.maximumCharsPassword
            val minChars = uiState.minimumCharsPassword
            // At most one length line is shown. With both bounds it shows the range line, even
            // when the minimum is 0. With only a positive minimum it shows the minimum line. For
            // example, a minimum of 8 with a null maximum gives the minimum-only text with 8,
            // while 8 and 20 give the range text. A null or zero minimum with no maximum shows no
            // length line.
            when {
                maxChars != null && minChars != null -> {
                    // Using != false makes null count as unmet, so before validation the range
                    // line is yellow. After that, it stays yellow while either the minimum or the
                    // maximum flag is true.
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(
                            id = R.string.password_requirements_characters_legacy,
                            minChars,
                            maxChars
                        ),
                        color = if (uiState.minimumCharsPasswordError != false || uiState.maximumCharsPasswordError != false) {
                            AppColors.yellow
                        } else {
                            AppColors.background
                        },
                        fontSize = AppDimens.sp18,
                        fontWeight = FontWeight.Normal
                    )
                }

                // Here the line is yellow while minimumCharsPasswordError is null or true, and
                // turns to the background colour only once that flag is false.
                minChars != null && minChars > 0 -> {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(
                            id = R.string.password_requirements_characters, minChars
                        ),
                        color = if (uiState.minimumCharsPasswordError == null || uiState.minimumCharsPasswordError == true) {
                            AppColors.yellow
                        } else {
                            AppColors.background
                        },
                        fontSize = AppDimens.sp18,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
            // This and each later rule line is drawn only when its count is non-null and above
            // zero. The count is passed as the format argument of the string resource.
            uiState.minimumNumberCaseLetter?.let { minimumNumberCaseLetter ->
                if (minimumNumberCaseLetter > 0) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(
                            id = R.string.password_requirements_at_least_one_number,
                            minimumNumberCaseLetter
                        ),
                        color = if (uiState.minimumNumberCaseLetterError == null || uiState.minimumNumberCaseLetterError == true) {
                            AppColors.yellow
                        } else {
                            AppColors.background
                        },
                        fontSize = AppDimens.sp18,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
            // The upper-case line uses the same null-or-true yellow rule, keyed on
            // minimumUpperCaseLetterError.
            uiState.minimumUpperCaseLetter?.let { minimumUpperCaseLetter ->
                if (minimumUpperCaseLetter > 0) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(
                            id = R.string.change_password_minimal_char_upper_legend,
                            minimumUpperCaseLetter
                        ),
                        color = if (uiState.minimumUpperCaseLetterError == null || uiState.minimumUpperCaseLetterError == true) {
                            AppColors.yellow
                        } else {
                            AppColors.background
                        },
                        fontSize = AppDimens.sp18,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
            // The lower-case count is formatted into change_password_minimal_chars_legend and
            // coloured by minimumLowerCaseLetterError.
            uiState.minimumLowerCaseLetter?.let { minimumLowerCaseLetter ->
                if (minimumLowerCaseLetter > 0) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(
                            id = R.string.change_password_minimal_chars_legend,
                            minimumLowerCaseLetter
                        ),
                        color = if (uiState.minimumLowerCaseLetterError == null || uiState.minimumLowerCaseLetterError == true) {
                            AppColors.yellow
                        } else {
                            AppColors.background
                        },
                        fontSize = AppDimens.sp18,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
            // This is the last rule line. It is driven by minimumSpecialChars and
            // minimumSpecialCharsError, which is one of the six flags that also feed
            // passwordHasError above.
            uiState.minimumSpecialChars?.let { minimumSpecialChars ->
                if (minimumSpecialChars > 0) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(
                            id = R.string.change_password_special_chars_legend,
                            minimumSpecialChars
                        ),
                        color = if (uiState.minimumSpecialCharsError == null || uiState.minimumSpecialCharsError == true) {
                            AppColors.yellow
                        } else {
                            AppColors.background
                        },
                        fontSize = AppDimens.sp18,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
        }
    }
}
