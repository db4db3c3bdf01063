/*
 * Tests the day-justification flow with two view models. The menu view model loads the days to
 * justify. The detail view model takes a chosen day, a text and an optional file, and submits them
 * on Dismiss. Results are read back from the view-model state and from the server's per-user data
 * through clockInOfUser. Further tests cover refusal of a blank text and the cap on the text
 * length.
 */
package br.com.zenvolin.meuatacadao.clockin

import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInEffect
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInSideEffect
import br.com.zenvolin.meuatacadao.feature.clockin.state.ResponseState
import br.com.zenvolin.meuatacadao.feature.clockin.viewmodel.ClockInJustificationDetailViewModel
import br.com.zenvolin.meuatacadao.feature.clockin.viewmodel.ClockInMenuViewModel
import br.com.zenvolin.meuatacadao.host.StubSession
import br.com.zenvolin.meuatacadao.host.StubSession.Companion.awaitMain
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import br.com.zenvolin.meuatacadao.host.PhoneHost
import org.robolectric.RuntimeEnvironment

/** Job 6: the days to justify, and a day justified with text and an attachment (multipart). */
@RunWith(PhoneHost::class)
class ClockInJustificationTest {
    @get:Rule val stub = StubSession()
    private lateinit var menu: ClockInMenuViewModel
    private lateinit var detail: ClockInJustificationDetailViewModel

    @Before
    fun signIn() {
        stub.login()
        // Both view models get their dependency from the global Koin context after login, so their
        // requests use the signed-in session.
        menu = ClockInMenuViewModel(GlobalContext.get().get())
        detail = ClockInJustificationDetailViewModel(GlobalContext.get().get())
    }

    /**
     * Sending Close and then waiting for a non-null list with loading finished returns the days as
     * the server has them at that moment. That is why the second call after submitting sees the
     * changed day.
     */
    private fun daysToJustify() = menu.run {
        sendIntent(ClockInSideEffect.ClockInFlowEffect.Close)
        awaitMain { uiState.value.justifications != null && !uiState.value.isLoading }
        uiState.value.justifications!!
    }

    @Test
    fun dayIsJustifiedWithTextAndAttachment() {
        val day = daysToJustify().first { it.appointments.needJustify }
        // A three-byte file is written into the app's files directory, so
        // JustificationFileSelected gets a file that really exists.
        val photo = File(RuntimeEnvironment.getApplication().filesDir, "atestado.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        detail.sendIntent(ClockInEffect.UiEffect.AppointmentSelected(day))
        detail.sendIntent(ClockInEffect.UiEffect.JustificationEntered("Consulta medica"))
        detail.sendIntent(ClockInEffect.UiEffect.JustificationFileSelected(photo))
        // Dismiss is the intent that submits, and the outcome is read from responseState.
        detail.sendIntent(ClockInEffect.DismissEffect.Dismiss)
        awaitMain { detail.state.value.responseState == ResponseState.SUCCESS }

        val justified = daysToJustify().first { it.day == day.day }
        assertEquals(false, justified.appointments.needJustify)
        // The last entry of the server's justifications array is taken as the one just sent. Its
        // text must match, and its urlAnexo must be present.
        val sent = clockInOfUser(stub)!!.getAsJsonArray("justifications").last().asJsonObject
        assertEquals("Consulta medica", sent.get("justificativa").asString)
        assertNotNull(sent.get("urlAnexo").asString)
    }

    @Test
    fun blankJustificationIsRefused() {
        val day = daysToJustify().first { it.appointments.needJustify }
        detail.sendIntent(ClockInEffect.UiEffect.AppointmentSelected(day))
        // A single space counts as blank. The result must be error_generic with responseState
        // still null.
        detail.sendIntent(ClockInEffect.UiEffect.JustificationEntered(" "))
        detail.sendIntent(ClockInEffect.DismissEffect.Dismiss)
        awaitMain { detail.state.value.error != null }
        assertEquals(R.string.error_generic, detail.state.value.error)
        assertNull(detail.state.value.responseState)
    }

    @Test
    fun textLongerThanTheLimitIsNotTaken() {
        // The 500-character text is accepted and the 501-character one must be ignored, so the
        // field stays at 500 characters.
        detail.sendIntent(ClockInEffect.UiEffect.JustificationEntered("a".repeat(500)))
        detail.sendIntent(ClockInEffect.UiEffect.JustificationEntered("a".repeat(501)))
        awaitMain { detail.state.value.justification.isNotEmpty() }
        assertEquals(500, detail.state.value.justification.length)
    }
}
