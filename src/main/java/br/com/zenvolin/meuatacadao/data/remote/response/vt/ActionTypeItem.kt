/*
 * Gson model for the action type nested in a tracking response, pairing an id with its
 * description.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.vt

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ActionTypeItem(
    @SerializedName("descricao")
    val description: String?,
    @SerializedName("id")
    val id: Int?
)
