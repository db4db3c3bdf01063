/*
 * Holds the change-password screen state: the typed passwords, the password-policy limits, a flag
 * for each rule, and regexes built from those limits.
 */
package br.com.zenvolin.meuatacadao.feature.changepassword.state

data class ChangePasswordUiState(
    val error: String? = null,
    val loading: Boolean = false,
    val passwordText: String? = null,
    val passwordConfirmText: String? = null,
    val minimumCharsPassword: Int? = null,
    val minimumUpperCaseLetter: Int? = null,
    val minimumLowerCaseLetter: Int? = null,
    val minimumNumberCaseLetter: Int? = null,
    val minimumSpecialChars: Int? = null,
    val maximumCharsPassword: Int? = null,
    val minimumCharsPasswordError: Boolean? = null,
    val minimumUpperCaseLetterError: Boolean? = null,
    val minimumLowerCaseLetterError: Boolean? = null,
    val minimumNumberCaseLetterError: Boolean? = null,
    val minimumSpecialCharsError: Boolean? = null,
    val maximumCharsPasswordError: Boolean? = null,
    val passwordConfirmError: Boolean? = null,
) {
    /**
     * These getters build a new Regex on every access. A null limit becomes 0, so ".{0,}" matches
     * any text. A minimum of 8 gives ".{8,}".
     */
    val minimumCharsRegex: Regex get() = ".{${minimumCharsPassword ?: 0},}".toRegex()
    /**
     * The repeated group counts matches anywhere in the text. With 2, "(?=(.*[A-Z]){2,})" needs at
     * least two uppercase ASCII letters, in any position.
     */
    val upperCaseRegex: Regex get() = "(?=(.*[A-Z]){${minimumUpperCaseLetter ?: 0},})".toRegex()
    val lowerCaseRegex: Regex get() = "(?=(.*[a-z]){${minimumLowerCaseLetter ?: 0},})".toRegex()
    val numberRegex: Regex get() = "(?=(.*[0-9]){${minimumNumberCaseLetter ?: 0},})".toRegex()
    /**
     * \W counts any character that is not a letter, digit or underscore, so spaces count as
     * special characters too.
     */
    val specialCharsRegex: Regex get() = "(?=(.*[\\W]){${minimumSpecialChars ?: 0},})".toRegex()
}
