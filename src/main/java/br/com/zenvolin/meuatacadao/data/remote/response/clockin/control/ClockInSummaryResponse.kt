/*
 * Gson model of a clock-in calculation window, with start and end kept as raw strings, plus an
 * app-marking permission flag and a point summary map whose values may be null.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.clockin.control

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ClockInSummaryResponse(
    @SerializedName("fimApuracao") val endOfCalculation: String?,
    @SerializedName("inicioApuracao") val startOfCalculation: String?,
    @SerializedName("permiteMarcacaoApp") val allowAppTagging: Boolean?,
    @SerializedName("resumoPonto") val pointSummary: Map<String, String?>?,
)
