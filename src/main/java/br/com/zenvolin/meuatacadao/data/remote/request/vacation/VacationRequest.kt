/*
 * Vacation request body with JSON keys set by @SerializedName; suggestions nest as
 * VacationSuggestionRequest objects.
 */
package br.com.zenvolin.meuatacadao.data.remote.request.vacation

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VacationRequest(
    @SerializedName("matricula") val registration: Int?,
    @SerializedName("dataSolicitacao") val requestDate: String?,
    @SerializedName("qtdDias") val quantityDays: Int?,
    @SerializedName("adiantamento13Salario") val advance13Salary: Boolean,
    @SerializedName("sugestoesFerias") val vacationSuggestions: List<VacationSuggestionRequest>?
)
