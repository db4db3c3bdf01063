// Stand-in for com.google.android.recaptcha:recaptcha (not served by the registry): the
// RecaptchaAction class of its public API, written for this project.
package com.google.android.recaptcha

/** The user action a token is asked for, e.g. RecaptchaAction.LOGIN or RecaptchaAction.custom("x"). */
class RecaptchaAction private constructor(val action: String) {
    override fun equals(other: Any?) = other is RecaptchaAction && other.action == action
    override fun hashCode() = action.hashCode()
    override fun toString() = "RecaptchaAction(action=$action)"

    companion object {
        @JvmField
        val LOGIN = RecaptchaAction("login")

        @JvmField
        val SIGNUP = RecaptchaAction("signup")

        /** An action of the app's own name: letters, digits, '/' and '_' only. */
        @JvmStatic
        fun custom(customAction: String): RecaptchaAction {
            require(customAction.isNotEmpty() && customAction.all { it.isLetterOrDigit() || it == '/' || it == '_' }) {
                "Invalid reCAPTCHA action: $customAction"
            }
            return RecaptchaAction(customAction)
        }
    }
}
