/*
 * Request body with a single feedback message, and @Keep preserves it under shrinking.
 */
package br.com.zenvolin.meuatacadao.data.remote.feedback.request

import androidx.annotation.Keep

@Keep
data class FeedbackRequest(
    val message: String
)
