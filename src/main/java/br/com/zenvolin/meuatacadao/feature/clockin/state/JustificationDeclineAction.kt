/*
 * Intents for the decline-justification screen: edit actions change or clear the typed text, and a
 * send action carries the request to submit.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.state

import br.com.zenvolin.meuatacadao.data.remote.response.clockin.control.ClockInFinalizeApproveRequest

sealed class JustificationDeclineAction {
    sealed class JustificationEditAction : JustificationDeclineAction() {
        data class JustificationChanged(val justification: String) :
            JustificationEditAction()

        /**
         * An object, since clearing needs no payload.
         */
        object JustificationCleared : JustificationEditAction()
    }

    sealed class SendAction : JustificationDeclineAction() {
        data class DeclineSendJustificationClicked(val currentJustification: ClockInFinalizeApproveRequest) :
            SendAction()

    }
}
