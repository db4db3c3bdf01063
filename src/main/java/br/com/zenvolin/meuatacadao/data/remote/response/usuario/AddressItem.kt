/*
 * Carries one address record with the same JSON keys and types as the profile Address, but names
 * the logradouro field street and annotates id and uf explicitly.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.usuario

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AddressItem(
    @SerializedName("bairro") val neighborhood: String?,
    @SerializedName("cep") val zipCode: String?,
    @SerializedName("cidade") val city: String?,
    @SerializedName("complemento") val complement: String?,
    @SerializedName("id") val id: Int?,
    @SerializedName("logradouro") val street: String?,
    @SerializedName("numero") val number: String?,
    @SerializedName("uf") val uf: String?
)
