/*
 * Pairs a day string with the Appointments Gson reads for that day.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.clockin.control

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ClockInAppointmentsResponse(
    @SerializedName("dia")
    val day: String?,
    @SerializedName("marcacoes")
    val appointments: Appointments?
)
