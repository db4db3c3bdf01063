/*
 * Gson model of the tracking response body, holding the opt-in flag, identifiers, status, dates,
 * change allowance, a nested action type and address, and amount and itinerary strings.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.vt

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Dates and the deposited amount stay as raw strings and are not parsed here; status is a bare Int
 * whose values this class does not define, and any field may be null when the JSON omits it.
 */
@Keep
data class VtTrackingResponse(
    @SerializedName("optante")
    val opting: Boolean?,
    @SerializedName("matricula")
    val enrollment: Int?,
    @SerializedName("numeroEmpresa")
    val companyNumber: Int?,
    @SerializedName("tipoAcao")
    val actionType: ActionTypeItem?,
    @SerializedName("status")
    val status: Int?,
    @SerializedName("dataInclusao")
    val inclusionDate: String?,
    @SerializedName("dataDisponibilizacao")
    val availabilityDate: String?,
    @SerializedName("dataSolicitacaoCancelamento")
    val cancellationRequestDate: String?,
    @SerializedName("dataCancelamento")
    val cancellationDate: String?,
    @SerializedName("podeAlterar")
    val canChange: Boolean?,
    @SerializedName("diasPodeAlterar")
    val daysCanChange: Int?,
    @SerializedName("endereco")
    val address: AddressItem?,
    @SerializedName("valorDepositado")
    val amountDeposited: String?,
    @SerializedName("itinerario")
    val itinerary: String?
)
