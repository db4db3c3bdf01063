package br.com.zenvolin.meuatacadao.feature.clockin.state

import br.com.zenvolin.meuatacadao.data.remote.response.clockin.control.ClockInFinalizeApproveRequest
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInCompetitionDto

/**
 * Actions are nested by concern, so a handler can match a whole subgroup with one is branch.
 */
sealed class ClockInAction {
    sealed class CompetitionAction : ClockInAction() {
            object CompetitionReset : CompetitionAction()
            /**
             * competitionDate is a var, so it can change after creation, which also changes this
             * data class's equality and hash.
             */
            data class ClockInAppointments(var competitionDate: String) :
                CompetitionAction()
            data class CompetitionSummary(var competitionDate: String) :
                CompetitionAction()
            data class OnCompetitionChange(val competitionDate: String) : CompetitionAction()
    }
    sealed class SelectionAction : ClockInAction() {
            object ClearCompetition : SelectionAction()
            data class OnSelectCompetition(val competition: ClockInCompetitionDto) : SelectionAction()
            data class OnStatusChange(val status: Int) : SelectionAction()
    }
    sealed class JustificationAction : ClockInAction() {
            data class OnSendJustificationClicked(val currentJustification: ClockInFinalizeApproveRequest) :
                JustificationAction()

    }
}
