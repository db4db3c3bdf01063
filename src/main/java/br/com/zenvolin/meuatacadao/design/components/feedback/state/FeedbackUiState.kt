/*
 * Snapshot the feedback view model publishes: a loading flag, a failure code and the returned
 * feedback.
 */
package br.com.zenvolin.meuatacadao.design.components.feedback.state

import br.com.zenvolin.meuatacadao.data.remote.feedback.mapper.Feedback

data class FeedbackUiState(
    val loading: Boolean = false,
    var error: Int? = null,
    var feedback: Feedback? = null
)
