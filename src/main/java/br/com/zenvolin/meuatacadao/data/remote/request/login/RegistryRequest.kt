/*
 * Carries registry and an optional brand as JSON, using the same keys as LoginRequest.
 */
package br.com.zenvolin.meuatacadao.data.remote.request.login

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RegistryRequest(
    @SerializedName("registry") val registry: String,
    @SerializedName("brand") val brand: Int?
)
