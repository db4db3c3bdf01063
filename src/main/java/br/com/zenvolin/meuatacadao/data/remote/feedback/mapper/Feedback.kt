/*
 * Non-null feedback entry built from FeedbackResponse by toFeedback.
 */
package br.com.zenvolin.meuatacadao.data.remote.feedback.mapper

data class Feedback(
    val dataCriacao: String,
    val feedback: String,
    val id: Int,
    val matricula: String
)
