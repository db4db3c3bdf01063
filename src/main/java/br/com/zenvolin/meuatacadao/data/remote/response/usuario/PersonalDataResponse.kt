/*
 * Holds a user's personal data as Gson parses it from JSON, with each @SerializedName mapping a
 * Portuguese key onto an English-named property. All seventeen properties are nullable, so a
 * missing key leaves null instead of breaking parsing, and dates stay raw strings.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.usuario

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PersonalDataResponse(
    @SerializedName("cargo")          val office: String?,
    @SerializedName("dataAdmissao")   val admissionDate: String?,
    @SerializedName("email")          val email: String?,
    @SerializedName("email2")         val email2: String?,
    @SerializedName("endereco")       val address: AddressItem?,
    @SerializedName("estadoCivil")    val maritalStatus: String?,
    @SerializedName("filial")         val branch: String?,
    @SerializedName("fimFerias")      val endHolidays: String?,
    @SerializedName("genero")         val gender: String?,
    @SerializedName("grauDeInstrucao")val degreeOfInstruction: String?,
    @SerializedName("inicioFerias")   val homeHolidays: String?,
    @SerializedName("nome")           val name: String?,
    @SerializedName("telefoneDdd")    val phoneDdd: String?,
    @SerializedName("telefoneDdi")    val phoneDdi: String?,
    @SerializedName("telefoneNumero") val phoneNumber: String?,

    @SerializedName("emailAtualizado")     val updatedEmail: Boolean?,
    @SerializedName("telefoneAtualizado")  val updatedPhone: Boolean?
)
