/*
 * Describes one clock-in marking for Gson to send as JSON. It pairs the date and time the marking
 * was recorded with the date and time it was sent, and adds location and collaborator identifiers.
 */
package br.com.zenvolin.meuatacadao.data.remote.request.clockin

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The Kotlin names are English while the JSON keys stay Portuguese, so renaming a property leaves
 * the wire format unchanged.
 */
@Keep
data class OfflineClockInRequest(
    @SerializedName("dataMarcacao") val appointmentDate: String,
    @SerializedName("horaMarcacao") val appointmentTime: Int,
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("dataEnvio") val sentDate: String,
    @SerializedName("horaEnvio") val sentTime: Int,
    @SerializedName("marcacaoColetada") val markingCollected: Boolean,
    @SerializedName("matricula") val registration: String,
    @SerializedName("numeroEmpresa") val companyNumber: Int,
    @SerializedName("tipoColaborador") val collaboratorType: Int
)
