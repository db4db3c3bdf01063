package br.com.zenvolin.meuatacadao.design.components.feedback

/**
 * Steps of the feedback prompt: the question, the review form, and the thank-you card.
 */
enum class FeedbackDialogType {
    FEEDBACK,
    REVIEW,
    REVIEW_SUCCESS
}
