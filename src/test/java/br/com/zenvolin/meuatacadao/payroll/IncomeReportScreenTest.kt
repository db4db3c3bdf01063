/*
 * Drives the income-report screens behind the revalidation prompt against the stub server. One
 * test starts from an accepted status and opens a year's report on the web view route; the other
 * turns receiving on and off with the switch and checks the acceptance status stored on the
 * server. Server state is set and read through stub.call, and nav is called on each use so every
 * read sees the controller's current destination.
 */
package br.com.zenvolin.meuatacadao.payroll

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import br.com.zenvolin.meuatacadao.feature.nav.ScreenRoute
import br.com.zenvolin.meuatacadao.host.PhoneHost
import br.com.zenvolin.meuatacadao.host.StubSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Income report (informe de rendimentos) behind the revalidation prompt, against the stand-in server. */
@RunWith(PhoneHost::class)
class IncomeReportScreenTest {
    @get:Rule(order = 0) val stub = StubSession()
    /**
     * The stub rule has order 0, so the server URLs are set before this rule starts the activity.
     */
    @get:Rule(order = 1) val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun aReportOpensInTheWebViewWithItsTitleAndASharablePage() {
        stub.login()
        // Accepting on the server before the screen opens makes it show the years list instead of
        // the activation prompt.
        stub.call("PUT", "informe-rendimento?aceitaInformeRendimento=true")
        val nav = rule.openBehindRevalidation(stub, ScreenRoute.IncomeReportRoute.route)
        rule.waitForText("Ano-calendário 2025")
        rule.onNodeWithText("Ano-calendário 2024").assertExists()
        rule.onNodeWithText("Ano-calendário 2025").performClick()
        rule.waitForText("Informe de Rendimentos - 2025")
        // currentDestination reports the route pattern with its url and title placeholders; the
        // actual values sit in the back stack entry's arguments.
        assertEquals("${ScreenRoute.WebViewRoute.route}/{url}/{title}", nav().currentDestination?.route)
        assertTrue(nav().currentBackStackEntry?.arguments?.getString("url").orEmpty().endsWith("/2025.pdf"))
        rule.assertPageShownAndShared()
    }

    @Test
    fun acceptingAndStoppingTheIncomeReport() {
        // Without the earlier accept call, this screen starts at the activation prompt.
        rule.openBehindRevalidation(stub, ScreenRoute.IncomeReportRoute.route)
        rule.waitForText("Ative o recebimento pelo aplicativo")
        rule.tapSwitch()
        rule.waitForText("Pronto! Você passará a receber seu informe")
        rule.onNodeWithText("Entendi").performClick()
        rule.waitForText("Ano-calendário 2025")
        // Once accepted, the server's status endpoint answers with the text true.
        assertEquals("true", stub.call("GET", "informe-rendimento/status-aceite"))

        // turning it off asks first; only "Sim" stops it
        rule.tapSwitch()
        rule.waitForText("Deseja deixar de receber o informe")
        rule.onNodeWithText("Sim").performClick()
        rule.waitForText("Ative o recebimento pelo aplicativo")
        assertEquals("false", stub.call("GET", "informe-rendimento/status-aceite"))
        // After receiving stops, no year entry is left on screen.
        assertTrue(rule.onAllNodesWithText("Ano-calendário", substring = true).fetchSemanticsNodes().isEmpty())
    }
}
