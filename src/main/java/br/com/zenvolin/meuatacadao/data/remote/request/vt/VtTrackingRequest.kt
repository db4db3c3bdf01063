/*
 * Models a tracking record for JSON, nesting an AddressItem and an ActionTypeItem among dates,
 * status codes and change permissions. Every property is nullable, so a key absent from the JSON
 * leaves that property null. Dates and the deposited amount stay raw strings and are not parsed
 * here.
 */
package br.com.zenvolin.meuatacadao.data.remote.request.vt

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VtTrackingRequest(
    @SerializedName("dataCancelamento")
    val cancellationDate: String?,
    @SerializedName("dataDisponibilizacao")
    val availabilityDate: String?,
    @SerializedName("dataInclusao")
    val inclusionDate: String?,
    @SerializedName("dataSolicitacaoCancelamento")
    val cancellationRequestDate: String?,
    @SerializedName("diasPodeAlterar")
    val daysCanChange: Int?,
    @SerializedName("endereco")
    val address: AddressItem?,
    @SerializedName("matricula")
    val enrollment: Int?,
    @SerializedName("numeroEmpresa")
    val companyNumber: Int?,
    @SerializedName("optante")
    val opting: Boolean?,
    @SerializedName("podeAlterar")
    val canChange: Boolean?,
    @SerializedName("status")
    val status: Int?,
    @SerializedName("tipoAcao")
    val actionType: ActionTypeItem?,
    @SerializedName("tipoColaborador")
    val typeCollaborator: Int?,
    @SerializedName("typeAction")
    val typeAction: String?,
    @SerializedName("valorDepositado")
    val amountDeposited: String?
)
