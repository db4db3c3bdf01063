/*
 * Describes a clock-in competence period as Gson reads it: its start and end dates, a status code,
 * and whether it may be accepted or declined.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.clockin.control

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Dates stay raw strings here and are not parsed.
 */
@Keep
data class ClockInCompetitionResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("competencia")
    val competitionDate: String?,
    @SerializedName("dataInicial")
    val initialDate: String?,
    @SerializedName("dataFinal")
    val finalDate: String?,
    @SerializedName("statusTela")
    val resumeStatus: Int?,
    @SerializedName("podeAceitar")
    val canAccept: Boolean?,
    @SerializedName("podeRecusar")
    val canDecline: Boolean?
)
