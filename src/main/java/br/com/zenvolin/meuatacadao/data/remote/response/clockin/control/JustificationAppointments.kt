/*
 * Gson model of an employee's clock-in marks for a period. It carries text descriptions of all
 * marks and of pending ones, a per-day calculation map, and flags and integer codes describing
 * justification state. Every field is nullable, so any key may be absent from the JSON.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.clockin.control

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The pending-descriptions list is declared as ArrayList, so callers get a mutable concrete type,
 * while the other description list is exposed as a read-only List.
 */
@Keep
data class JustificationAppointments(
    @SerializedName("codigoEmpresa") val companyCode: Int?,
    @SerializedName("competencia") val competence: String?,
    @SerializedName("descricaoMarcacoes") val appointmentsDescription: List<String>?,
    @SerializedName("descricaoMarcacoesPendentes") val appointmentsPendingDescription: ArrayList<String>?,
    @SerializedName("id") val id: Int?,
    @SerializedName("idJustificativa") val idJustification: Int?,
    @SerializedName("marcacaoApuracaoDia") val appointmentCheckDay: Map<String, String?>?,
    @SerializedName("matriculaColaborador") val enrollmentEmployee: Int?,
    @SerializedName("possuiJustificativa") val hasJustification: Boolean?,
    @SerializedName("possuiMarcacoesPendentes") val hasPendingAppointments: Boolean?,
    @SerializedName("precisaJustificar") val needJustify: Boolean?,
    @SerializedName("statusJustificativa") val justifyStatus: Int?,
    @SerializedName("tipoColaborador") val collaboratorType: Int?,
)
