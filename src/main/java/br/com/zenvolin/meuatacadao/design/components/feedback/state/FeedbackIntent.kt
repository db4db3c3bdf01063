/*
 * Actions the feedback view model handles: send text, or save visibility.
 */
package br.com.zenvolin.meuatacadao.design.components.feedback.state

sealed class FeedbackIntent {
    class Message(val msg: String) : FeedbackIntent()
    class ShowFeedback(val visible: Boolean) : FeedbackIntent()
}
