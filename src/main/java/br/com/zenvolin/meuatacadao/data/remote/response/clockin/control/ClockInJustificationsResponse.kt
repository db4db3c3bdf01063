/*
 * Gson model pairing a day string with its JustificationAppointments record; either field stays
 * null when the JSON omits it.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.clockin.control

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ClockInJustificationsResponse(
    @SerializedName("dia") val day: String?,
    @SerializedName("marcacoes") val appointments: JustificationAppointments?,
)
