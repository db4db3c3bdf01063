/*
 * Gson-mapped result of a registry lookup; every field is nullable and defaults to null, so a key
 * missing from the JSON reads as null.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.login

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RegistryResponse(
    @SerializedName("registry")
    val registry: String? = null,
    @SerializedName("brand")
    val brand: Int? = null,
    @SerializedName("isDuplicated")
    val isDuplicated: Boolean? = null,
    @SerializedName("isFirstAccess")
    val isFirstAccess: Boolean? = null
)
