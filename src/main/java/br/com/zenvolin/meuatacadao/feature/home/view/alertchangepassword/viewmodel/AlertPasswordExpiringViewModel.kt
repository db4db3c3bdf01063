/*
 * Drives the expiring-password dialog through one StateFlow of AlertPasswordExpiringUiState. Each
 * field edit stores the text and reruns validation, which refreshes the per-field flags and then
 * the combined flag. changePassword sends the current texts through the repository and folds every
 * emitted ApiResult into the state, storing new tokens in AppUtils on success. The rules loading
 * flag and rules error are set from outside through setLoading and setRulesError, and clearErrors
 * resets both messages.
 */
package br.com.zenvolin.meuatacadao.feature.home.view.alertchangepassword.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.data.remote.response.login.LoginResponse
import br.com.zenvolin.meuatacadao.feature.home.view.alertchangepassword.state.AlertPasswordExpiringUiState
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.repository.ChangePasswordRepository
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AlertPasswordExpiringViewModel(
    private val changePasswordRepository: ChangePasswordRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(AlertPasswordExpiringUiState())
    val uiState: StateFlow<AlertPasswordExpiringUiState> = _uiState.asStateFlow()

    fun changePassword() {
        viewModelScope.launch {
            // Fields never edited are null and are sent as empty strings.
            val oldPassword = _uiState.value.oldPasswordText.orEmpty()
            val password = _uiState.value.passwordText.orEmpty()
            // Each emission is handled in order until the flow completes, all inside
            // viewModelScope.
            changePasswordRepository.changePassword(oldPassword, password).collect { result ->
                handlePasswordChangeResult(result)
            }
        }
    }

    private fun handlePasswordChangeResult(result: ApiResult<LoginResponse>) {
        when (result) {
            is ApiResult.Loading -> {
                _uiState.update { it.copy(loading = result.isSuccess) }
            }

            is ApiResult.Success -> {
                _uiState.update { it.copy(success = true) }
                // Both tokens are replaced, and they become null if the response has no data.
                AppUtils.apiToken = result.data?.token
                AppUtils.apiRefToken = result.data?.refreshToken
            }

            is ApiResult.Failure -> {
                // Only the message is set; the loading and success flags keep their current
                // values.
                _uiState.update { it.copy(errorMessage = result.message) }
            }
        }
    }

    fun setRulesError(error: String?) {
        _uiState.update { it.copy(errorRulesMessage = error) }
    }

    fun setLoading(loading: Boolean) {
        _uiState.update { it.copy(loadingRules = loading) }
    }

    fun clearErrors() {
        _uiState.update { it.copy(errorMessage = null, errorRulesMessage = null) }
    }

    fun updateOldPassword(oldPassword: String) {
        _uiState.update { it.copy(oldPasswordText = oldPassword) }
        // Every edit of either field revalidates both fields.
        validateFields()
    }

    fun updatePassword(password: String?) {
        _uiState.update { it.copy(passwordText = password) }
        validateFields()
    }

    fun updateErrorPasswordInput() {
        _uiState.update {
            val hasErrorPasswordInput = it.oldPasswordError || it.passwordError
            it.copy(
                errorPasswordInput = hasErrorPasswordInput
            )
        }
    }

    fun validateOldPassword() {
        _uiState.update {
            // Only an empty but non-null text is an error. For example, null (never typed) gives
            // false, "" gives true and "abc" gives false.
            val isValid = !it.oldPasswordText.isNullOrEmpty()
            it.copy(
                oldPasswordError = it.oldPasswordText != null && !isValid
            )
        }
    }

    fun validatePassword() {
        _uiState.update {
            // Unlike the old password, null also counts as an error, so passwordError is true
            // before any input.
            val isValid = !it.passwordText.isNullOrEmpty()
            it.copy(
                passwordError = !isValid
            )
        }
    }

    /**
     * Order matters because updateErrorPasswordInput reads the flags that the two validations have
     * just written.
     */
    fun validateFields() {
        validateOldPassword()
        validatePassword()
        updateErrorPasswordInput()
    }

}
