/*
 * Holds the address nested in a user profile response, with Gson mapping its Portuguese JSON keys
 * to English property names.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.userprofile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Address(
    @SerializedName("bairro") val neighborhood: String?,
    @SerializedName("cep") val zipCode: String?,
    @SerializedName("cidade") val city: String?,
    @SerializedName("complemento") val complement: String?,
    val id: Int?,
    @SerializedName("logradouro") val place: String?,
    @SerializedName("numero") val number: String?,
    val uf: String?
)
