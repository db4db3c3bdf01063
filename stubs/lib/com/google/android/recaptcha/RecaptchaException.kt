// Stand-in for com.google.android.recaptcha:recaptcha (not served by the registry): its error
// type and codes, written for this project.
package com.google.android.recaptcha

enum class RecaptchaErrorCode(val errorCode: Int, val errorMessage: String) {
    UNKNOWN_ERROR(0, "Unknown error"),
    NETWORK_ERROR(1, "Network error"),
    INVALID_SITEKEY(2, "Site key invalid"),
    INVALID_ACTION(5, "Invalid action"),
    INTERNAL_ERROR(100, "Internal error"),
}

class RecaptchaException(val errorCode: RecaptchaErrorCode, val errorMessage: String = errorCode.errorMessage) :
    Exception(errorMessage)
