/*
 * Password change body whose JSON keys, lacking @SerializedName, are the property names.
 */
package br.com.zenvolin.meuatacadao.data.remote.request.setting

import androidx.annotation.Keep

@Keep
data class UpdatePasswordRequest(
    val oldPassword: String,
    val newPassword: String
)
