/*
 * Holds the change-password form's text, per-rule error flags, outcome flags and the configured
 * password rules as nullable counts. Each helper builds a regex from one count, using 0 when it is
 * null.
 */
package br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.state

data class ChangePasswordUiState(
    val error: Boolean = false,
    val loading: Boolean = false,
    val onSuccessChangedPassword: Boolean = false,
    val oldPasswordText: String? = null,
    val passwordText: String? = null,
    val passwordConfirmText: String? = null,
    val errorChangePassword: String? = null,
    var minimumCharsPassword: Int? = null,
    var minimumUpperCaseLetter: Int? = null,
    var minimumLowerCaseLetter: Int? = null,
    var minimumNumberCaseLetter: Int? = null,
    var minimumSpecialChars: Int? = null,
    var maximumCharsPassword: Int? = null,
    val oldPasswordError: Boolean? = null,
    val minimumCharsPasswordError: Boolean? = null,
    val minimumUpperCaseLetterError: Boolean? = null,
    val minimumLowerCaseLetterError: Boolean? = null,
    val minimumNumberCaseLetterError: Boolean? = null,
    val minimumSpecialCharsError: Boolean? = null,
    val maximumCharsPasswordError: Boolean? = null,
    val passwordConfirmError: Boolean? = null,
    val onSuccessFirstAccess: Boolean? = null,
    val onSuccessForgotPassword: Boolean? = null,
) {
    // Lookahead patterns requiring at least the configured count of each character class
    fun lowercaseRegex() = ("(?=(.*[a-z]){" + (minimumLowerCaseLetter ?: 0) + ",})").toRegex()
    /**
     * For example, minimumNumberCaseLetter = 3 gives (?=(.*[0-9]){3,}), which holds where three
     * digits follow, not necessarily adjacent.
     */
    fun digitRegex() = ("(?=(.*[0-9]){" + (minimumNumberCaseLetter ?: 0) + ",})").toRegex()
    /**
     * [\W] matches anything but a letter, digit or underscore, so spaces count toward the
     * special-character minimum.
     */
    fun specialCharRegex() = ("(?=(.*[\\W]){" + (minimumSpecialChars ?: 0) + ",})").toRegex()
    fun uppercaseRegex() = ("(?=(.*[A-Z]){" + (minimumUpperCaseLetter ?: 0) + ",})").toRegex()
    /**
     * Not a lookahead or anchored: minimumCharsPassword = 8 gives .{8,}.
     */
    fun lengthRegex() = (".{" + (minimumCharsPassword ?: 0) + ",}").toRegex()
}
