/*
 * Carries an id, an approval flag, a justification and a date string, which Gson writes under the
 * Portuguese keys shown.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.clockin.control

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ClockInFinalizeApproveRequest(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("aprovacao")
    val isApproved: Boolean?,
    @SerializedName("justificativa")
    val justification: String?,
    @SerializedName("data")
    val currentDate: String?
)
