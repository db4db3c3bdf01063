/*
 * Creates a reCAPTCHA client and fetches tokens, handing results back through callbacks. getClient
 * builds the client once and keeps it in `client`, so later calls reuse it. getCaptcha(type,
 * result) goes through getClient and then executeGetToken. The callback gets an empty string on an
 * emulator, when no client exists, or when execution fails.
 */
package br.com.zenvolin.meuatacadao.feature.captcha.repository

import android.app.Application
import br.com.zenvolin.meuatacadao.commons.extensions.isEmulator
import br.com.zenvolin.meuatacadao.feature.captcha.model.CaptchaType
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CaptchaRepository(private val application: Application) {
    private var client: RecaptchaClient? = null

    private suspend fun executeGetToken(
        captchaType: CaptchaType,
        client: RecaptchaClient,
        callback: (String) -> Unit,
    ) {
        // The action sent with the request is built from captchaType.actionName.
        val result = client.execute(recaptchaAction = RecaptchaAction.custom(captchaType.actionName))
        if (result.isSuccess) {
            callback(result.getOrThrow())
        }
        // On failure, the exception is sent to Crashlytics and the callback gets "", so the caller
        // is called back once on either outcome.
        result.exceptionOrNull()?.apply {
            FirebaseCrashlytics.getInstance().recordException(this)
            callback("")
        }
    }

    private suspend fun getClient(block: (suspend (RecaptchaClient?) -> Unit)? = null) {
        // A cached client skips creation.
        client?.let {
            block?.invoke(it)
            return
        }
        val result = Recaptcha.getClient(application, "null")
        if (result.isSuccess) {
            // The client is stored only on success, so a failed creation is retried on the next
            // call.
            client = result.getOrNull()
            block?.invoke(client)
        }
        val exception = result.exceptionOrNull()
        if (exception != null) {
            // On failure the block is passed null, which getCaptcha treats like an emulator.
            exception.run { block?.invoke(null) }
        }
    }

    /**
     * Creates the client ahead of the first token request.
     */
    suspend fun getCaptcha() {
        getClient()
    }

    suspend fun getCaptcha(type: CaptchaType, result: (String) -> Unit) {
        getClient {
            if (isEmulator() || it == null) {
                result("")
            } else {
                executeGetToken(type, it, result)
            }
        }
    }
}
