/*
 * Describes the vacation choices Gson parses from JSON, with the same balance and attempts fields
 * as VacationAttemptResponse, plus split options and identifiers.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.vacation

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Unlike the other properties, canSplitVacation and splitOptionsVacation are declared
 * non-nullable.
 */
@Keep
data class VacationOptionsResponse(
    @SerializedName("dataMinimaInicio")      val initMinDate: String?,
    @SerializedName("matricula")             val registration: Int?,
    @SerializedName("numeroEmpresa")         val companyNumber: Int?,
    @SerializedName("podeFracionarFerias")   val canSplitVacation: Boolean,
    @SerializedName("opcoesFracionamento")   val splitOptionsVacation: List<String>,
    @SerializedName("saldo")                 val balance: Int?,
    @SerializedName("tentativas")            val attempts: Int?,
    @SerializedName("tipoColaborador")       val collaboratorType: Int?
)
