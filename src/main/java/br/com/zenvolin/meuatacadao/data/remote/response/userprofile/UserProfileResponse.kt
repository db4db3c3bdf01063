/*
 * Models the user profile JSON that Gson fills in, with the address nested as an Address object.
 * Every field is nullable, so a key missing from the response leaves its property null.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.userprofile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Dates such as admissionDate, startVacation and endVacation stay raw strings, so any parsing or
 * formatting is left to whoever reads them.
 */
@Keep
data class UserProfileResponse(
    @SerializedName("cargo") val role: String?,
    @SerializedName("dataAdmissao") val admissionDate: String?,
    val email: String?,
    val email2: String?,
    @SerializedName("endereco") val address: Address?,
    @SerializedName("estadoCivil") val marialStatus: String?,
    @SerializedName("filial") val subsidiary: String?,
    @SerializedName("fimFerias") val endVacation: String?,
    @SerializedName("genero") val gender: String?,
    @SerializedName("grauDeInstrucao") val degreeOfInstruction: String?,
    @SerializedName("inicioFerias") val startVacation: String?,
    @SerializedName("nome") val name: String?,
    @SerializedName("telefone") val phone: String?
)
