/*
 * One vacation suggestion nested in VacationRequest; all fields are nullable, and date fields are
 * strings under the @SerializedName keys.
 */
package br.com.zenvolin.meuatacadao.data.remote.request.vacation

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VacationSuggestionRequest(
    @SerializedName("dataSolicitacao") val requestDate: String?,
    @SerializedName("numeroOrdemSugestao") val suggestionNumberOrder: Int?,
    @SerializedName("dataInicio") val startDate: String?,
    @SerializedName("dataFim") val endDate: String?
)
