/*
 * Mutable Gson-mapped user with Portuguese JSON keys; id falls back to 0 and nome to an empty
 * string when absent.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.login

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class User {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("login")
    var login: Login? = null

    @SerializedName("primeiroLogin")
    var primeiroLogin: Boolean? = null

    @SerializedName("nome")
    var nome: String = ""
}
