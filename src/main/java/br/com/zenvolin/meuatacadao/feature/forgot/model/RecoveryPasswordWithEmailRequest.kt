/*
 * Request body for e-mail password recovery; Gson writes brandId under the JSON key brand.
 */
package br.com.zenvolin.meuatacadao.feature.forgot.model

import com.google.gson.annotations.SerializedName

data class RecoveryPasswordWithEmailRequest(
    @SerializedName("registry") val registry: String,
    @SerializedName("brand") val brandId: Int,
    @SerializedName("email") val email: String,
)
