/*
 * Gson data holder for one vacation suggestion. Each property is filled from the Portuguese JSON
 * key named in its @SerializedName, and dates and times stay as unparsed strings.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.vacation

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VacationSuggestionResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("dataFim")
    val endDate: String?,
    @SerializedName("dataInicio")
    val startDate: String?,
    @SerializedName("dataSolicitacao")
    val requestDate: String?,
    @SerializedName("horaSolicitacao")
    val requestDateTime: String?,
    @SerializedName("numeroOrdemSugestao")
    val suggestionNumberOrder: Int?,
    @SerializedName("solicitacaoFeriasAppId")
    val requestVacationAppId: Int?,
    @SerializedName("statusProcessamentoId")
    val processingIdStatus: Int?,
    @SerializedName("statusSugestaoFeriasAppId")
    val suggestionVacationAppIdStatus: Int?
)
