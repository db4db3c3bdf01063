/*
 * Gson-deserialized scale entry whose tipo and data keys may be absent, leaving null.
 */
package br.com.zenvolin.meuatacadao.feature.workscale.model

import com.google.gson.annotations.SerializedName

data class Scale(
    @SerializedName("tipo")
    val tipo: String? = null,
    @SerializedName("data")
    val data: String? = null,
)
