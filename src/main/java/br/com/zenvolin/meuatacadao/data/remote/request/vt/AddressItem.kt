/*
 * Describes a postal address whose Portuguese JSON keys Gson maps onto English property names,
 * with the uf key kept as it stands.
 */
package br.com.zenvolin.meuatacadao.data.remote.request.vt

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AddressItem(
    @SerializedName("bairro")
    val district: String?,
    @SerializedName("cep")
    val zip: String?,
    @SerializedName("cidade")
    val city: String?,
    @SerializedName("logradouro")
    val publicPlace: String?,
    @SerializedName("numero")
    val number: String?,
    @SerializedName("uf")
    val uf: String?
)
