/*
 * Holds the edited email and phone text together with their error messages.
 */
package br.com.zenvolin.meuatacadao.feature.profile.model

data class ProfileEditUiState(
    var emailPersonalText: String? = null,
    var phoneText: String? = null,
    var emailPersonalError: String = "",
    var phoneError: String = ""
) {
    /**
     * True when either error string is non-empty, because an empty string means no error.
     */
    val hasErrors: Boolean
        get() = emailPersonalError.isNotEmpty() || phoneError.isNotEmpty()
}
