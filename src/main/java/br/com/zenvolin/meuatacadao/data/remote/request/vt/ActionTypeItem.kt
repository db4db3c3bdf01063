/*
 * Holds one action type, an id and description, mapped by Gson from JSON keys.
 */
package br.com.zenvolin.meuatacadao.data.remote.request.vt

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ActionTypeItem(
    @SerializedName("descricao")
    val description: String?,
    @SerializedName("id")
    val id: Int?
)
