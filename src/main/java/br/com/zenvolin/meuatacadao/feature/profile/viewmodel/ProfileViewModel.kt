package br.com.zenvolin.meuatacadao.feature.profile.viewmodel

import androidx.lifecycle.ViewModel
import br.com.zenvolin.meuatacadao.commons.extensions.isValidEmail
import br.com.zenvolin.meuatacadao.commons.extensions.stripZeroDigits
import br.com.zenvolin.meuatacadao.feature.profile.model.PersonalDataDto
import br.com.zenvolin.meuatacadao.feature.profile.model.ProfileEditUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ProfileViewModel : ViewModel() {

    /**
     * A null text means the field is not yet filled; an empty error string means no error.
     */
    val mutableState = MutableStateFlow(ProfileEditUiState())
    val state: StateFlow<ProfileEditUiState> = mutableState.asStateFlow()

    /**
     * Clears the text fields back to null and the errors to empty,
     * so that prefillFromProfile() can populate them again.
     */
    fun resetForm() {
        mutableState.update {
            it.copy(
                emailPersonalText = null,
                phoneText = null,
                emailPersonalError = "",
                phoneError = ""
            )
        }
    }

    fun prefillFromProfile(data: PersonalDataDto) {
        // Both checks read this one snapshot, taken before either update. Prefilled values are
        // non-null even when empty, so later calls skip them until resetForm runs.
        val currentState = mutableState.value
        // Apenas preenche se os campos forem null (não foram editados pelo usuário)
        if (currentState.emailPersonalText == null) {
            updateEmail(data.email2)
        }
        if (currentState.phoneText == null) {
            // Only digits are kept before stripZeroDigits, so "(11)" + "98765-4321" gives
            // "11987654321".
            val fullPhone = (data.phoneDdd + data.phoneNumber)
                .filter { it.isDigit() }
                .stripZeroDigits()
            updatePhone(fullPhone)
        }
    }

    fun updateEmail(email: String) {
        // The value is stored trimmed. An empty value clears the error rather than flagging it.
        val trimmed = email.trim()
        mutableState.update {
            it.copy(
                emailPersonalText = trimmed,
                emailPersonalError = when {
                    trimmed.isEmpty() -> ""
                    !trimmed.isValidEmail() -> "Email inválido"
                    else -> ""
                }
            )
        }
    }

    fun updatePhone(phone: String) {
        mutableState.update {
            it.copy(
                phoneText = phone,
                phoneError = when {
                    phone.isEmpty() -> ""
                    // This is only a lower bound: 9 characters is an error, while 10 or more
                    // passes. The text is not trimmed or filtered here.
                    phone.length < 10 -> "Telefone inválido"
                    else -> ""
                }
            )
        }
    }
}
