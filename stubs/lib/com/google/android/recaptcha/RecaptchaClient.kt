// Stand-in for com.google.android.recaptcha:recaptcha (not served by the registry): the
// RecaptchaClient interface of its public API, written for this project.
package com.google.android.recaptcha

/** Hands out tokens for user actions. */
interface RecaptchaClient {
    /** A token for [recaptchaAction], or a failure (RecaptchaException) as the Result. */
    suspend fun execute(recaptchaAction: RecaptchaAction, timeout: Long = 10_000L): Result<String>
}
