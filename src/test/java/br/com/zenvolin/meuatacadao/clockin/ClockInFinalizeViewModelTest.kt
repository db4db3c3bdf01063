/*
 * Tests the clock-in closing flow by driving the form and decline view models the way the screens
 * do. Each test signs in, loads the competitions, and then accepts a period, declines one or tries
 * to accept a closed one. It checks the view-model state and the competitions reloaded afterwards.
 * competitions() and pick() send the screen's intents and then block in awaitMain until the state
 * has settled, so assertions never read a state that is still loading. The last test checks only
 * how the two permission flags map from the response to the DTO.
 */
package br.com.zenvolin.meuatacadao.clockin

import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInCompetitionDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.toCompetitionDto
import br.com.zenvolin.meuatacadao.data.remote.response.clockin.control.ClockInCompetitionResponse
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInAction
import br.com.zenvolin.meuatacadao.feature.clockin.state.JustificationDeclineAction
import br.com.zenvolin.meuatacadao.feature.clockin.view.createApproveRequest
import br.com.zenvolin.meuatacadao.feature.clockin.viewmodel.ClockInFormViewModel
import br.com.zenvolin.meuatacadao.feature.clockin.viewmodel.ClockInJustificationDeclineViewModel
import br.com.zenvolin.meuatacadao.host.StubSession
import br.com.zenvolin.meuatacadao.host.StubSession.Companion.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import br.com.zenvolin.meuatacadao.host.PhoneHost

/** Jobs 7 and 8: review a closed period, accept it, or decline it with a justification. */
@RunWith(PhoneHost::class)
class ClockInFinalizeViewModelTest {
    @get:Rule val stub = StubSession()
    private lateinit var viewModel: ClockInFormViewModel

    @Before
    fun signIn() {
        stub.login()
        // Koin resolves the single constructor dependency from the global context by the
        // parameter's type. This runs after login, so the view model starts in the signed-in
        // session.
        viewModel = ClockInFormViewModel(GlobalContext.get().get())
    }

    private fun competitions(): List<ClockInCompetitionDto> {
        // CompetitionReset asks for a fresh list. The wait needs a non-null list and loading
        // finished, so a second call, as after the accept below, reads the list as the server now
        // has it.
        viewModel.sendIntent(ClockInAction.CompetitionAction.CompetitionReset)
        awaitMain { viewModel.state.value.competitions != null && !viewModel.state.value.isLoading }
        // The wait above only ends once competitions is non-null, so the !! does not throw here.
        return viewModel.state.value.competitions!!
    }

    /** What ClockInFinalizeScreen sends when a competition is picked. */
    private fun pick(competition: ClockInCompetitionDto) {
        // The date, the selection and the status are sent in the same order the screen uses. The
        // wait needs the summary, at least one appointment and both loading flags down before the
        // picked period counts as loaded.
        viewModel.sendIntent(ClockInAction.CompetitionAction.CompetitionChanged(competition.competitionDate))
        viewModel.sendIntent(ClockInAction.SelectionAction.SelectCompetition(competition))
        viewModel.sendIntent(ClockInAction.SelectionAction.StatusChange(competition.resumeStatus))
        awaitMain {
            val s = viewModel.state.value
            s.competitionSummary != null && s.clockInAppointmentsDto.isNotEmpty() && !s.isLoading && !s.isRegisterLoading
        }
    }

    @Test
    fun periodIsReviewedAndAccepted() {
        // The first competition the server marks as acceptable must show the "waiting" summary
        // title and a "Dias trabalhados" entry.
        val open = competitions().first { it.canAccept }
        pick(open)
        val state = viewModel.state.value
        assertEquals(R.string.clockin_finalize_summary_status_waiting, state.summaryStatusContent!!.title)
        assertTrue(state.competitionSummary!!.pointSummary.containsKey("Dias trabalhados"))
        // take(7) keeps the year-month prefix, so a date starting with "2026-11" gives "2026-11".
        // Every listed day must then fall in the picked month.
        assertTrue(state.clockInAppointmentsDto.all { it.day.startsWith(open.competitionDate.take(7)) })

        // An empty text with true builds the accept request. The success dialog flag is what the
        // wait watches for the server's answer.
        viewModel.sendIntent(ClockInAction.JustificationAction.SendJustificationClicked(createApproveRequest(open.id, "", true)))
        awaitMain { viewModel.state.value.showSuccessDialog }
        // The selection is cleared before reloading, and the final check expects showSuccessDialog
        // to be false again.
        viewModel.sendIntent(ClockInAction.SelectionAction.ClearCompetition)
        val accepted = competitions().first { it.id == open.id }
        // The reloaded copy of the same id must report resumeStatus 5 and must no longer be
        // acceptable.
        assertEquals(5, accepted.resumeStatus)
        assertFalse(accepted.canAccept || viewModel.state.value.showSuccessDialog)
    }

    @Test
    fun periodIsDeclinedWithAJustification() {
        // The decline runs through its own view model, also resolved from Koin. The justification
        // text is entered and is also passed in the request.
        val open = competitions().first { it.canDecline }
        val decline = ClockInJustificationDeclineViewModel(GlobalContext.get().get())
        decline.sendIntent(JustificationDeclineAction.JustificationEditAction.JustificationChanged("Faltam as horas extras do dia 5"))
        decline.sendIntent(
            JustificationDeclineAction.SendAction.DeclineSendJustificationClicked(
                createApproveRequest(open.id, "Faltam as horas extras do dia 5", false)
            )
        )
        awaitMain { decline.state.value.showSuccessDialog }
        val declined = competitions().first { it.id == open.id }
        // After the decline the reloaded status must be 3. Feeding that status to the form view
        // model must switch its summary title to the "sent" string.
        assertEquals(3, declined.resumeStatus)
        viewModel.sendIntent(ClockInAction.SelectionAction.StatusChange(declined.resumeStatus))
        awaitMain { viewModel.state.value.summaryStatusContent?.title == R.string.clockin_finalize_summary_status_sent }
    }

    @Test
    fun closedPeriodCannotBeAcceptedAgain() {
        // Sending an accept for a competition the server marks as not acceptable must end in
        // error_generic and no success dialog.
        val closed = competitions().first { !it.canAccept }
        viewModel.sendIntent(ClockInAction.JustificationAction.SendJustificationClicked(createApproveRequest(closed.id, "", true)))
        awaitMain { viewModel.state.value.error != null }
        assertEquals(R.string.error_generic, viewModel.state.value.error)
        assertFalse(viewModel.state.value.showSuccessDialog)
    }

    @Test
    fun declineFollowsItsOwnFlag() {
        // The response is built by hand with canAccept true and canDecline false. The mapped DTO
        // must carry each flag on its own.
        val dto = ClockInCompetitionResponse(7, "2026-11", "2026-11-01", "2026-11-30", 1, canAccept = true, canDecline = false).toCompetitionDto()
        assertTrue(dto.canAccept)
        assertFalse(dto.canDecline)
    }
}
