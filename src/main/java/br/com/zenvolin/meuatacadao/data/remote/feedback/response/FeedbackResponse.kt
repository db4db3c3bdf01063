/*
 * Response shape for a feedback entry, with every field nullable and defaulted later by
 * toFeedback.
 */
package br.com.zenvolin.meuatacadao.data.remote.feedback.response

import androidx.annotation.Keep

@Keep
data class FeedbackResponse(
    val dataCriacao: String?,
    val feedback: String?,
    val id: Int?,
    val matricula: String?
)
