/*
 * Tests the timesheet view model. A punch stored offline for yesterday must appear in the loaded
 * days next to the server's summary and the days that need a justification. Asking for an unknown
 * justification must set the generic error. open() sends the intents the screen sends on opening,
 * then waits for the summary, a non-empty day list and the pending-points flag.
 */
package br.com.zenvolin.meuatacadao.clockin

import br.com.zenvolin.meuatacadao.commons.workmanager.OfflineClockInRepository
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInEvent
import br.com.zenvolin.meuatacadao.feature.clockin.viewmodel.ClockInRegisterViewModel
import br.com.zenvolin.meuatacadao.feature.home.model.ClockIn
import br.com.zenvolin.meuatacadao.host.StubSession
import br.com.zenvolin.meuatacadao.host.StubSession.Companion.awaitMain
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import br.com.zenvolin.meuatacadao.host.PhoneHost

/** Job 4: the timesheet of the current competence, with the punches stored offline merged in. */
@RunWith(PhoneHost::class)
class ClockInRegisterViewModelTest {
    @get:Rule val stub = StubSession()
    private lateinit var viewModel: ClockInRegisterViewModel

    @Before
    fun signIn() {
        stub.login()
        // The view model is resolved from Koin after login, so its requests and repository use the
        // signed-in session.
        viewModel = ClockInRegisterViewModel(GlobalContext.get().get())
    }

    /** What the screen sends when it opens (see ClockInRegisterScreen). */
    private fun open() {
        // The four intents follow the screen's order, with empty competence strings as the screen
        // passes them.
        viewModel.sendIntent(ClockInEvent.Close)
        viewModel.sendIntent(ClockInEvent.SelectCompetence(""))
        viewModel.sendIntent(ClockInEvent.LoadCompetence(""))
        viewModel.sendIntent(ClockInEvent.Back)
        awaitMain {
            val s = viewModel.state.value
            // All three conditions must hold together before open() returns, so the tests read a
            // fully loaded state.
            s.clockInSummaryDto != null && s.clockInAppointmentsDto.isNotEmpty() && s.isFinishedPointsPendency
        }
    }

    @Test
    fun timesheetShowsSummaryDaysAndTheStoredPunch() {
        // Yesterday at 18:30 is stored with time value 1830. The day matching that date must then
        // list "18:30" among its pending appointments.
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1); set(Calendar.HOUR_OF_DAY, 18); set(Calendar.MINUTE, 30) }.time
        runBlocking {
            GlobalContext.get().get<OfflineClockInRepository>().insertClockIn(ClockIn(0L, -23.5, -46.6, yesterday, "", 1830))
        }
        open()
        val state = viewModel.state.value
        assertTrue(state.clockInSummaryDto!!.pointSummary.containsKey("Dias trabalhados"))
        // The date key is formatted as yyyy-MM-dd in the default locale and compared with each
        // day's string.
        val day = state.clockInAppointmentsDto.first { it.day == SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(yesterday) }
        assertTrue(day.appointments.appointmentsPendingDescription.contains("18:30"))
        assertTrue(state.clockInAppointmentsDto.any { it.appointments.needJustify })
    }

    @Test
    fun unknownJustificationReportsAnError() {
        open()
        // An id of 999_999 is expected to be absent from the server's data, so the lookup must end
        // in error_generic.
        viewModel.sendIntent(ClockInEvent.GetJustificationDetails(999_999))
        awaitMain { viewModel.state.value.error != null }
        assertEquals(br.com.zenvolin.meuatacadao.R.string.error_generic, viewModel.state.value.error)
    }
}
