/*
 * Checks the work-scale calendar in WorkScaleActivity against the server behind StubSession, both
 * for the signed-in registry and for another one. It also checks, on its own, toScaleItems, which
 * turns the server's scale entries into typed calendar days.
 */
package br.com.zenvolin.meuatacadao.workscale

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import br.com.zenvolin.meuatacadao.feature.workscale.model.Scale
import br.com.zenvolin.meuatacadao.feature.workscale.model.ScaleResponse
import br.com.zenvolin.meuatacadao.feature.workscale.model.WorkScale
import br.com.zenvolin.meuatacadao.feature.workscale.model.toScaleItems
import br.com.zenvolin.meuatacadao.feature.workscale.view.WorkScaleActivity
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import br.com.zenvolin.meuatacadao.host.StubSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import br.com.zenvolin.meuatacadao.host.PhoneHost
import org.robolectric.annotation.Config

/** The work-scale calendar of the signed-in registry, hosted by WorkScaleActivity, against the stand-in server. */
@RunWith(PhoneHost::class)
@Config(qualifiers = "w411dp-h1400dp")
class WorkScaleTest {
    @get:Rule(order = 0) val stub = StubSession()

    @get:Rule(order = 1) val rule = createEmptyComposeRule()

    private fun waitForText(text: String) =
        rule.waitUntil(20_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theCalendarMarksTheRegistrysDaysByType() {
        stub.login()
        // The scale is asked for with AppUtils.loginMatricula. Here it is 100200; the second test
        // sets 999999 and is refused.
        AppUtils.loginMatricula = "100200"
        // use closes the scenario when the block ends.
        ActivityScenario.launch(WorkScaleActivity::class.java).use {
            waitForText("Escala de trabalho")
            // the seeded week has DSR, in-person, home-office and day-off days: each type gets its legend chip
            waitForText("Home office")
            // The other three legend chips must also be present; each assert names the chip that
            // is missing.
            listOf("Presencial", "DSR", "Folga").forEach { assertTrue(it, rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty()) }
            // a day off in the month brings its card
            rule.onNodeWithText("Os dias marcados como folga não têm expediente.").assertExists()
        }
    }

    @Test
    fun anotherRegistrysScaleIsRefusedWithTheServersMessage() {
        stub.login()
        AppUtils.loginMatricula = "999999"
        ActivityScenario.launch(WorkScaleActivity::class.java).use {
            // The refusal is shown as the server's own message text.
            waitForText("Escala de outra matricula")
        }
    }

    @Test
    fun eachDayTakesTheTypeItsCodeNamesAndUnknownOrUndatedDaysAreDropped() {
        // Expected result: only DSR, HOME_OFFICE and DAY_OFF remain, in input order. WEEKEND and
        // ??? map to no type, and the IN_PERSON entry has no date.
        val days = ScaleResponse(
            listOf(
                Scale("DSR", "2026-03-01"), Scale("HOME_OFFICE", "2026-03-02"), Scale("DAY_OFF", "2026-03-03"),
                Scale("WEEKEND", "2026-03-04"), Scale("???", "2026-03-05"), Scale("IN_PERSON", null)
            )
        ).toScaleItems()
        assertEquals(listOf(WorkScale.Event.DSR, WorkScale.Event.HOME_OFFICE, WorkScale.Event.DAY_OFF), days.map { it.type })
    }
}
