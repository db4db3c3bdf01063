/*
 * Maps a response to Feedback, turning null strings into empty text and a null id into -1.
 */
package br.com.zenvolin.meuatacadao.data.remote.feedback.mapper

import br.com.zenvolin.meuatacadao.data.remote.feedback.response.FeedbackResponse

fun FeedbackResponse.toFeedback() = Feedback(
    dataCriacao = dataCriacao ?: "",
    feedback = feedback ?: "",
    id = id ?: -1,
    matricula = matricula ?: ""
)
