/*
 * Gson model holding two clock-in flags, one for justifiable points and one for finished points; a
 * missing JSON key leaves either flag false, not null.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.clockin.control

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ClockInPendencyResponse(
    @SerializedName("pontosJustificaveis") val isJustifiablePoints: Boolean,
    @SerializedName("pontosFinalizados") val isFinishedPoints: Boolean,
)
