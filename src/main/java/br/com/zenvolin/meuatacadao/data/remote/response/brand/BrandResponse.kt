/*
 * Describes a brand from the API; without @SerializedName, JSON keys must match the property names
 * exactly.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.brand

import androidx.annotation.Keep

@Keep
data class BrandResponse(
    val id: Int?,
    val name: String?,
    val description: String?,
    val useApp: Boolean,
    val useAtena: Boolean,
    val useBackoffice: Boolean
)
