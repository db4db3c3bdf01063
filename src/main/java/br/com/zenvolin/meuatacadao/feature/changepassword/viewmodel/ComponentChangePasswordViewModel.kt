/*
 * Holds the change-password screen state in one MutableStateFlow and recomputes the validation
 * flags whenever either password field changes. loadRules collects the repository's rules flow and
 * copies the rule limits, the error message or the loading flag into that state. updatePassword
 * and updatePasswordConfirm first store the typed text and then run the field checks followed by
 * the match check. Every write goes through update on the same flow, so each step reads the state
 * left by the one before it.
 */
package br.com.zenvolin.meuatacadao.feature.changepassword.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.feature.changepassword.state.ChangePasswordUiState
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.repository.ChangePasswordRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ComponentChangePasswordViewModel(
    private val changePasswordRepository: ChangePasswordRepository,
) : ViewModel() {

    private val mutableState = MutableStateFlow(ChangePasswordUiState())
    /**
     * Read-only view for the UI; only this class writes through mutableState.
     */
    val state = mutableState.asStateFlow()

    fun loadRules() {
        // The collector runs in viewModelScope, so it is cancelled when the ViewModel is cleared;
        // each call to loadRules starts another collector.
        viewModelScope.launch {
            changePasswordRepository.getRules().collect { response ->
                when (response) {
                    is ApiResult.Success -> {
                        // A Success with null data leaves the state untouched, and collection
                        // continues with later emissions.
                        val data = response.data ?: return@collect
                        mutableState.update {
                            it.copy(
                                minimumCharsPassword = data.minimumCharsPassword,
                                maximumCharsPassword = data.maximumCharsPassword,
                                minimumUpperCaseLetter = data.minimumUpperCaseLetter,
                                minimumLowerCaseLetter = data.minimumLowerCaseLetter,
                                minimumNumberCaseLetter = data.minimumNumberCaseLetter,
                                minimumSpecialChars = data.minimumSpecialChars,
                            )
                        }
                    }

                    is ApiResult.Failure -> {
                        mutableState.update {
                            it.copy(error = response.message)
                        }
                    }

                    is ApiResult.Loading -> {
                        mutableState.update {
                            // The loading flag is taken from the isSuccess value carried by the
                            // Loading result.
                            it.copy(loading = response.isSuccess)
                        }
                    }
                }
            }
        }
    }

    fun updatePassword(password: String) {
        mutableState.update {
            it.copy(passwordText = password)
        }
        // Validation runs after the text is stored, because validateFields reads passwordText back
        // from the state.
        refreshState()
    }

    fun updatePasswordConfirm(passwordConfirm: String) {
        mutableState.update {
            it.copy(passwordConfirmText = passwordConfirm)
        }
        // Editing the confirmation re-runs the field checks as well as the match check.
        refreshState()
    }

    private fun refreshState() {
        // The two checks are separate updates; field flags are set first, then the match flag.
        validateFields()
        validateMatch()
    }

    /**
     * A null maximum falls back to Int.MAX_VALUE, so that flag stays false; with a maximum of 12,
     * a 13-character password sets maximumCharsPasswordError.
     */
    private fun validateFields() {
        mutableState.update {
            // Null text is validated as the empty string.
            val password = it.passwordText ?: ""
            // The count rules are lookaheads, so they are searched for, not matched whole.
            it.copy(
                minimumCharsPasswordError = !it.minimumCharsRegex.matches(password),
                minimumUpperCaseLetterError = !it.upperCaseRegex.containsMatchIn(password),
                minimumLowerCaseLetterError = !it.lowerCaseRegex.containsMatchIn(password),
                minimumNumberCaseLetterError = !it.numberRegex.containsMatchIn(password),
                minimumSpecialCharsError = !it.specialCharsRegex.containsMatchIn(password),
                maximumCharsPasswordError = password.length > (it.maximumCharsPassword ?: Int.MAX_VALUE)
            )
        }
    }

    /**
     * The comparison is on nullable strings, so two nulls count as matching while null against ""
     * counts as a mismatch.
     */
    private fun validateMatch() {
        mutableState.update { state ->
            state.copy(
                passwordConfirmError = state.passwordText != state.passwordConfirmText
            )
        }
    }
}
