/*
 * Revalidation body; @SerializedName maps each Kotlin property to a differently named JSON key,
 * which renames leave unchanged.
 */
package br.com.zenvolin.meuatacadao.data.remote.request.login

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RevalidateLoginRequest(
    @SerializedName("matricula") val registration: String,
    @SerializedName("numeroEmpresa") val companyNumber: String,
    @SerializedName("senha") val password: String
)
