/*
 * Wraps a single captcha response string as the JSON field responseCaptcha.
 */
package br.com.zenvolin.meuatacadao.data.remote.request.user.captcha

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CaptchaRequest(
    @SerializedName("responseCaptcha") val responseCaptcha: String
)
