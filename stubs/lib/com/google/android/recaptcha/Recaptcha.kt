// Stand-in for com.google.android.recaptcha:recaptcha (not served by the registry): the Recaptcha
// entry point of its public API, written for this project. It is a plain local client: it makes
// no network call and checks nothing; every token it hands back is an opaque string that the
// stand-in server accepts like any other. A blank site key fails as the real client does.
package com.google.android.recaptcha

import android.app.Application
import java.util.UUID

object Recaptcha {
    private var client: LocalClient? = null

    /** The client for [siteKey]; one site key per process, like the real SDK. */
    suspend fun getClient(application: Application, siteKey: String, timeout: Long = 10_000L): Result<RecaptchaClient> =
        runCatching { fetchClient(application, siteKey) }

    /** As [getClient], throwing a RecaptchaException instead of returning a failed Result. */
    suspend fun fetchClient(application: Application, siteKey: String): RecaptchaClient {
        if (siteKey.isBlank()) throw RecaptchaException(RecaptchaErrorCode.INVALID_SITEKEY)
        synchronized(this) {
            val current = client ?: LocalClient(application.packageName ?: "app", siteKey).also { client = it }
            if (current.siteKey != siteKey) {
                throw RecaptchaException(RecaptchaErrorCode.INVALID_SITEKEY, "Only one site key is supported")
            }
            return current
        }
    }

    private class LocalClient(val packageName: String, val siteKey: String) : RecaptchaClient {
        override suspend fun execute(recaptchaAction: RecaptchaAction, timeout: Long): Result<String> =
            Result.success("local-recaptcha.${recaptchaAction.action}.${UUID.randomUUID()}")
    }
}
