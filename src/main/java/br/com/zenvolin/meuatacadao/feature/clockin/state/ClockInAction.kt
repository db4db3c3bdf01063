/*
 * Groups the user intents of the clock-in finalize flow into a sealed hierarchy split by concern:
 * loading a competition, selecting one or changing status, and sending a justification. A `when`
 * over any branch can then be exhaustive.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.state

import br.com.zenvolin.meuatacadao.data.remote.response.clockin.control.ClockInFinalizeApproveRequest
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInCompetitionDto

sealed class ClockInAction {
    sealed class CompetitionAction : ClockInAction() {
            object CompetitionReset : CompetitionAction()
            /**
             * `competitionDate` is a var, so it can be reassigned after creation. Data class
             * equality and hashing then use the new value.
             */
            data class ClockInAppointmentsAction(var competitionDate: String) :
                CompetitionAction()
            data class CompetitionSummaryAction(var competitionDate: String) :
                CompetitionAction()
            data class CompetitionChanged(val competitionDate: String) : CompetitionAction()
    }
    sealed class SelectionAction : ClockInAction() {
            object ClearCompetition : SelectionAction()
            data class SelectCompetition(val competition: ClockInCompetitionDto) : SelectionAction()
            data class StatusChange(val status: Int) : SelectionAction()
    }
    sealed class JustificationAction : ClockInAction() {
            data class SendJustificationClicked(val currentJustification: ClockInFinalizeApproveRequest) :
                JustificationAction()

    }
}
