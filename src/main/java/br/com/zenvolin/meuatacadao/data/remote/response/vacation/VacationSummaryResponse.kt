/*
 * Gson data holder for one vacation request summary, read by reflection from the Portuguese JSON
 * keys named in each @SerializedName. The sugestoesFerias array is parsed element by element into
 * VacationSuggestionResponse with that class's own key mapping, so both classes form one response
 * tree.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.vacation

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only id and advance13Salary are non-nullable. Gson does not run the Kotlin constructor's null
 * checks, so a missing key leaves them at 0 and false. Dates and times stay raw strings for
 * callers to parse.
 */
@Keep
data class VacationSummaryResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("adiantamento13Salario")
    val advance13Salary: Boolean,
    @SerializedName("dataPagamentoFerias")
    val paymentVacationDate: String?,
    @SerializedName("dataProgramadaFim")
    val scheduledEndDate: String?,
    @SerializedName("dataProgramadaInicio")
    val scheduledStartDate: String?,
    @SerializedName("dataRetorno")
    val returnDate: String?,
    @SerializedName("dataSolicitacao")
    val requestDate: String?,
    @SerializedName("horaSolicitacao")
    val requestDateTime: String?,
    @SerializedName("justificativa")
    val justification: String?,
    @SerializedName("matricula")
    val registration: Int?,
    @SerializedName("numeroEmpresa")
    val companyNumber: Int?,
    @SerializedName("qtdDias")
    val quantityDays: Int?,
    @SerializedName("statusProcessamentoId")
    val processingIdStatus: Int?,
    @SerializedName("statusSolicitacaoFeriasAppId")
    val requestVacationAppIdStatus: Int?,
    @SerializedName("sugestoesFerias")
    val vacationSuggestions: List<VacationSuggestionResponse>?,
    @SerializedName("tipoColaborador")
    val collaboratorType: Int?,
    @SerializedName("updatedStatus")
    val updatedStatus: Int?
)
