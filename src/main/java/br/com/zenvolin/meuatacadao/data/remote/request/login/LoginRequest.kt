/*
 * Login body serialized to JSON under the @SerializedName keys; brand is the only nullable field.
 */
package br.com.zenvolin.meuatacadao.data.remote.request.login

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoginRequest(
    @SerializedName("registry") val registry: String,
    @SerializedName("brand") val brand: Int?,
    @SerializedName("password") val password: String,
    @SerializedName("captcha") val captcha: String
)
