/*
 * Carries a vacation balance and attempt count parsed by Gson, both as nullable Ints.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.vacation

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VacationAttemptResponse(
    @SerializedName("saldo")
    val balance: Int?,

    @SerializedName("tentativas")
    val attempts: Int?
)
