/*
 * Drives the vacation screens in the nested graph that openVacation builds, signed in against the
 * server behind StubSession. It covers the home gates, the request form, the summary and send, and
 * the my-vacation view. Each flow first waits with awaitLoaded for the current screen's view
 * model, so the cards and forms act on loaded data. After a send, the test reads the server's
 * stored JSON to check what was written. The refused-request test instead writes a record into
 * that JSON before signing in.
 */
package br.com.zenvolin.meuatacadao.vacation

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import br.com.zenvolin.meuatacadao.feature.vacation.nav.ScreenRoute
import br.com.zenvolin.meuatacadao.host.StubSession
import br.com.zenvolin.meuatacadao.navigation.activities.HomeActivity
import androidx.test.core.app.ActivityScenario
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import br.com.zenvolin.meuatacadao.host.PhoneHost
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Vacation home (from its Home tile), request, summary + send, and my vacation, through the vacation graph against the
 * stand-in server.
 */
@RunWith(PhoneHost::class)
@Config(qualifiers = "w411dp-h1400dp")
class VacationScreensTest {
    /**
     * Outer rule, so the session exists before the compose activity and outlives it.
     */
    @get:Rule(order = 0) val stub = StubSession()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * For this test only, replaces the class's tall phone qualifiers with a wide 1280x800 dp
     * screen.
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun theHomeTileOpensTheVacationScreen() {
        stub.login()
        ActivityScenario.launch(HomeActivity::class.java)
        // the tile follows the feature toggles, which have arrived once the VT tile shows
        rule.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idle()
            rule.onAllNodesWithText("Vale-transporte").fetchSemanticsNodes().isNotEmpty()
        }
        rule.onNodeWithText("Férias").performClick()
        rule.waitForText("Solicitar férias")
    }

    @Test
    fun requestTwentyDaysWithThe13thAdvanceIsSentAndReturnsHome() {
        val nav = rule.openVacation(stub)
        rule.awaitLoaded(nav, ScreenRoute.VacationScreen.route)
        rule.onNodeWithText("Solicitar férias").performClick()
        rule.waitForText("Quantidade de dias de férias")
        assertEquals(ScreenRoute.RequestVacationScreen.route, nav().currentDestination?.route)
        // The request screen has its own back-stack entry, and so its own view model, which must
        // load too.
        rule.awaitLoaded(nav, ScreenRoute.RequestVacationScreen.route)

        // 20 days from the split options, then the first day the calendar allows after 30 days ahead (GMT)
        rule.onNodeWithText("Quantidade de dias de férias").performClick()
        rule.onNodeWithText("20 dias").performClick()
        rule.waitForIdle()
        val gmt = TimeZone.getTimeZone("GMT")
        // Example: 1 January today gives shown 31 January and start 2 February; the months differ,
        // so the calendar is paged once. 30 January gives 1 March and 3 March, with no paging.
        // This assumes the picker opens on the month of day +30.
        val shown = Calendar.getInstance(gmt).apply { add(Calendar.DAY_OF_MONTH, 30) }
        val start = Calendar.getInstance(gmt).apply { add(Calendar.DAY_OF_MONTH, 32) }
        if (start.get(Calendar.MONTH) != shown.get(Calendar.MONTH)) rule.onNodeWithContentDescription("next").performClick()
        rule.onNodeWithText(start.get(Calendar.DAY_OF_MONTH).toString()).performClick()
        rule.onNodeWithText("Sugira as datas de início das suas férias").performClick()
        rule.waitForText("1ª sugestão")
        // The only toggleable node on this step is taken to be the 13th-salary advance, which the
        // summary line below expects. onNode fails if more than one node matches.
        rule.onNode(isToggleable()).performClick()
        rule.onNodeWithText("Próximo").performClick()

        rule.waitForText("Resumo da solicitação")
        rule.onNodeWithText("20 dias, com adiantamento do 13º salário").assertExists()
        // Uses GMT like start, so the formatted day matches the one clicked.
        val br = SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).apply { timeZone = gmt }
        rule.onNodeWithText("Início: ${br.format(start.time)}").assertExists()
        rule.onNodeWithText("Enviar").performClick()
        rule.waitForText("Solicitação de férias enviada com sucesso!")
        rule.onNodeWithText("Entendi").performClick()
        rule.waitForIdle()
        assertEquals(ScreenRoute.VacationScreen.route, nav().currentDestination?.route)

        // This test expects the send from registry 100200 to be stored under key 1 of the server's
        // vacation section.
        val summary = vacationOf(1).getAsJsonObject("summary")
        assertEquals(20, summary.get("qtdDias").asInt)
        assertEquals(true, summary.get("adiantamento13Salario").asBoolean)
        assertEquals(1, summary.get("statusSolicitacaoFeriasAppId").asInt)
        val suggestion = summary.getAsJsonArray("sugestoesFerias")[0].asJsonObject
        assertEquals(br.format(start.time), suggestion.get("dataInicio").asString)
        // 20 days counted inclusively end 19 days after the start, for example 3 March to 22
        // March. apply moves start itself, which is why this is its last use.
        assertEquals(br.format(start.apply { add(Calendar.DAY_OF_MONTH, 19) }.time), suggestion.get("dataFim").asString)
        // back home, the summary reloads: the request in progress now blocks a second one
        rule.awaitLoaded(nav, ScreenRoute.VacationScreen.route) { it.status == 1 }
        rule.onNodeWithText("Solicitar férias").performClick()
        rule.waitForText("Você já tem uma solicitação de férias em andamento.")
    }

    @Test
    fun myVacationShowsTheApprovedPeriodAndPayment() {
        // registry 100500 (user 4) has an approved request (status 5) starting 30 days ahead
        val nav = rule.openVacation(stub, "100500")
        rule.awaitLoaded(nav, ScreenRoute.VacationScreen.route)
        rule.onNodeWithText("Minhas férias").performClick()
        rule.waitForText("Aprovada")
        // Uses the default time zone here, unlike the GMT formatter above, to match
        // Calendar.getInstance() on the next line.
        val br = SimpleDateFormat("dd/MM/yyyy", Locale.ROOT)
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 30) }.time
        rule.onNodeWithText("Início: ${br.format(start)}").assertExists()
        rule.onNodeWithText("30 dias, sem adiantamento do 13º salário").assertExists()
        // An approved request offers no new date, unlike the refused one in the next test.
        rule.onNodeWithText("Nova data sugerida").assertDoesNotExist()
    }

    @Test
    fun aRefusedRequestShowsTheJustificationAndOffersANewDate() {
        // Replaces user 1's vacation record before signing in, under the same lock that vacationOf
        // takes, so the screens load the refused request.
        synchronized(stub.server.state()) { stub.server.state().getAsJsonObject("vacation").add("1", refused()) }
        val nav = rule.openVacation(stub)
        rule.awaitLoaded(nav, ScreenRoute.VacationScreen.route)
        rule.onNodeWithText("Minhas férias").performClick()
        rule.waitForText("Recusada")
        rule.onNodeWithText("Periodo de fechamento").assertExists()
        rule.onNodeWithText("1ª sugestão").assertExists()
        rule.onNodeWithText("Nova data sugerida").performClick()
        rule.waitForText("Quantidade de dias de férias")
        assertEquals(ScreenRoute.RequestVacationScreen.route, nav().currentDestination?.route)
    }

    /**
     * Takes a deep copy under the lock, so the assertions read a snapshot instead of the server's
     * live object.
     */
    private fun vacationOf(uid: Int): JsonObject = synchronized(stub.server.state()) {
        stub.server.state().getAsJsonObject("vacation").getAsJsonObject(uid.toString()).deepCopy()
    }

    /**
     * A record with statusSolicitacaoFeriasAppId 6, a justification and one first suggestion. The
     * test expects it to be shown as Recusada, with that justification.
     */
    private fun refused(): JsonObject = JsonParser.parseString(
        """{"saldo": 30, "tentativas": 1, "dataMinimaInicio": "30", "podeFracionarFerias": true, "opcoesFracionamento": ["10", "20", "30"],
           "summary": {"id": 7, "adiantamento13Salario": false, "dataPagamentoFerias": null, "dataProgramadaInicio": null,
             "dataProgramadaFim": null, "dataRetorno": null, "dataSolicitacao": "01/01/2026", "horaSolicitacao": "10:00:00",
             "justificativa": "Periodo de fechamento", "qtdDias": 20, "statusProcessamentoId": 2, "statusSolicitacaoFeriasAppId": 6,
             "updatedStatus": 1, "sugestoesFerias": [{"id": 71, "numeroOrdemSugestao": 1, "dataInicio": "01/03/2026",
             "dataFim": "20/03/2026", "dataSolicitacao": "01/01/2026", "horaSolicitacao": "10:00:00", "solicitacaoFeriasAppId": 7,
             "statusProcessamentoId": 2, "statusSugestaoFeriasAppId": 6}]}}"""
    ).asJsonObject
}
