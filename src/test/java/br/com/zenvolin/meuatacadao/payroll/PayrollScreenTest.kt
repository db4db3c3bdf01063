/*
 * Drives the payroll list and detail screens end to end against StubSession's server, behind the
 * revalidation prompt that openBehindRevalidation answers. Each test signs in, may first set
 * payroll acceptance on the server through acceptBeforehand, opens the list route and then waits
 * for visible text, because the data arrives asynchronously. Where the app changes server state,
 * the test reads it back with StubSession.call to confirm it reached the server and not only the
 * UI.
 */
package br.com.zenvolin.meuatacadao.payroll

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import br.com.zenvolin.meuatacadao.feature.nav.ScreenRoute
import br.com.zenvolin.meuatacadao.feature.payroll.nav.NavRoute
import br.com.zenvolin.meuatacadao.host.PhoneHost
import br.com.zenvolin.meuatacadao.host.StubSession
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Payroll (holerite) screens behind the revalidation prompt, against the stand-in server. */
@RunWith(PhoneHost::class)
class PayrollScreenTest {
    /**
     * Order 0 makes the session rule wrap the compose rule, so the server is up before the
     * activity starts and is still there while it closes.
     */
    @get:Rule(order = 0) val stub = StubSession()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Sets acceptance to true on the server before the UI opens, so the list starts in its
     * accepted state with payrolls shown. The defaults match those of openBehindRevalidation.
     */
    private fun acceptBeforehand(registry: String = "100200", password: String = "Senha@123", brand: Int = 1) {
        stub.login(registry, password, brand)
        stub.call("GET", "holerite/aceitaholerite?aceito=true")
    }

    @Test
    fun listShowsTheV2PayrollsOfAnAcceptingUser() {
        acceptBeforehand()
        rule.openBehindRevalidation(stub, NavRoute.PayrollListRoute.route)
        rule.waitForText("Ver holerite")
        // The accepting user sees exactly two regular payrolls, plus one additional-payment entry
        // and the line with the acceptance date.
        assertEquals(2, rule.onAllNodesWithText("Ver holerite").fetchSemanticsNodes().size)
        rule.onNodeWithText("Ver pagamento adicional").assertExists()
        rule.onNodeWithText("Holerites aceitos em", substring = true).assertExists()
    }

    @Test
    fun allowingAndStoppingPayrollInTheApp() {
        // Without acceptBeforehand the user starts out not accepting, so the list opens on the
        // prompt to enable receiving payrolls in the app.
        rule.openBehindRevalidation(stub, NavRoute.PayrollListRoute.route)
        rule.waitForText("Ative o recebimento pelo aplicativo")
        rule.waitForText("Confirme que voce recebeu") // the acceptance status has arrived
        rule.tapSwitch()
        rule.waitForText("Pronto! Você passará a receber seu holerite")
        // Dismissing the success dialog uncovers the payrolls that acceptance unlocked.
        rule.onNodeWithText("Entendi").performClick()
        rule.waitForText("Ver holerite")

        // turning it off asks first; only confirming stops it
        rule.tapSwitch()
        rule.waitForText("Deseja deixar de receber o holerite")
        rule.onNodeWithText("Confirmar").performClick()
        rule.waitForText("Ative o recebimento pelo aplicativo")
        // Reads acceptance straight from the server: aceito must be false, which shows the
        // confirmation reached the server.
        assertFalse(JsonParser.parseString(stub.call("GET", "holerite/estaaceito")).asJsonObject.get("aceito").asBoolean)
        // With acceptance off, no payroll entries remain listed.
        assertTrue(rule.onAllNodesWithText("Ver holerite").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun aPayrollOpensTheNativeDetailAndItsPdfWhenTheToggleIsOn() {
        acceptBeforehand()
        // A getter is returned instead of the controller, because the controller is only assigned
        // once composition has run.
        val nav = rule.openBehindRevalidation(stub, NavRoute.PayrollListRoute.route)
        rule.waitForText("Ver holerite")
        rule.onAllNodesWithText("Ver holerite")[0].performClick()
        rule.waitForText("Vencimentos")
        // With the default brand the tap leads to the native detail destination.
        assertEquals(NavRoute.PayrollDetailRoute.route, nav().currentDestination?.route)
        rule.onNodeWithText("Salario:").assertExists()
        rule.onNodeWithText("Descontos").assertExists()
        // The PDF button lies below the visible part of the detail, so it is scrolled into view
        // before the click.
        rule.onNodeWithText("Ver PDF do holerite").performScrollTo().performClick()
        rule.assertPageShownAndShared()
    }

    @Test
    fun withTheToggleOffAPayrollOpensInTheWebView() {
        // brand 2 of registry 100500 has every feature toggle off: the older list and the web detail
        acceptBeforehand("100500", "Outra@123", 2)
        // The same credentials go to both calls, because openBehindRevalidation signs in again and
        // types this password into the prompt.
        val nav = rule.openBehindRevalidation(stub, NavRoute.PayrollListRoute.route, "100500", "Outra@123", 2)
        rule.waitForText("Ver holerite")
        rule.onAllNodesWithText("Ver holerite")[0].performClick()
        rule.waitForText("Holerite - ")
        // currentDestination.route is the pattern with placeholders, not the filled-in values, so
        // the actual URL is read from the back stack entry's arguments.
        assertEquals("${ScreenRoute.PayrollWebDetail.route}/{url}/{title}", nav().currentDestination?.route)
        val url = nav().currentBackStackEntry?.arguments?.getString("url").orEmpty()
        // The URL is also the assertion message, so a failure shows what was received.
        assertTrue(url, url.contains("/files/payroll/"))
    }
}
