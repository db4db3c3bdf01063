package br.com.zenvolin.meuatacadao.feature.workscale.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of work-scale/v1/{registry}: one entry per day, each with its type code and its date
 * (yyyy-MM-dd).
 */
data class ScaleResponse(
    @SerializedName("scales")
    val scales: List<Scale>,
)
