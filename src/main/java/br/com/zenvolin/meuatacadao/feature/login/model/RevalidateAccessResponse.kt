/*
 * Carries the server's answer on access revalidation, which Gson reads from the JSON key
 * acessoValido; it stays null when no value arrives.
 */
package br.com.zenvolin.meuatacadao.feature.login.model

import com.google.gson.annotations.SerializedName

data class RevalidateAccessResponse(
    @SerializedName("acessoValido")
    val isValidAccess: Boolean? = null,
) {
    override fun toString(): String {
        return "RevalidateAccessResponse(isValidAccess=$isValidAccess)"
    }
}
