/*
 * Holds the details of one justification as Gson reads them, mapping each Portuguese JSON key onto
 * an English-named property.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.clockin

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a no-argument constructor exists and any key missing from
 * the JSON leaves its field null.
 */
data class JustificationDetailsResponse(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("justificativa")
    val justification: String? = null,
    @SerializedName("pontoId")
    val pontoId: Int? = null,
    @SerializedName("statusJustificativaId")
    val justificationStatusId: Int? = null,
    @SerializedName("statusProcessamentoId")
    val processingStatusId: Int? = null,
    @SerializedName("urlAnexo")
    val attachmentUrl: String? = null
)
