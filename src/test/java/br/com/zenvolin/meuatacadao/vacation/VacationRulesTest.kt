/*
 * Checks the vacation home's two cards, Solicitar férias and Minhas férias, by feeding
 * VacationContent a hand-made VacationUiState rather than a loaded one. It also checks a refused
 * send through VacationViewModel alone. The home helper puts the content in a small NavHost whose
 * other destinations are empty, so a test sees only whether a card navigated. Each gate is
 * expected to open a dialog that Entendi closes, leaving the route on VacationScreen.
 */
package br.com.zenvolin.meuatacadao.vacation

import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.data.remote.request.vacation.VacationRequest
import br.com.zenvolin.meuatacadao.data.remote.request.vacation.VacationSuggestionRequest
import br.com.zenvolin.meuatacadao.feature.vacation.model.VacationSuggestion
import br.com.zenvolin.meuatacadao.feature.vacation.model.VacationSummary
import br.com.zenvolin.meuatacadao.feature.vacation.nav.ScreenRoute
import br.com.zenvolin.meuatacadao.feature.vacation.repository.VacationRepository
import br.com.zenvolin.meuatacadao.feature.vacation.state.VacationState
import br.com.zenvolin.meuatacadao.feature.vacation.state.VacationUiState
import br.com.zenvolin.meuatacadao.feature.vacation.view.vacation.VacationContent
import br.com.zenvolin.meuatacadao.feature.vacation.viewmodel.VacationViewModel
import br.com.zenvolin.meuatacadao.host.StubSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import br.com.zenvolin.meuatacadao.host.PhoneHost

/** The gates of the two vacation-home cards, and a refused send. */
@RunWith(PhoneHost::class)
class VacationRulesTest {
    /**
     * Order 0 makes StubSession the outer rule, so it is set up before the compose activity starts
     * and torn down after it ends.
     */
    @get:Rule(order = 0) val stub = StubSession()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<ComponentActivity>()


    /**
     * Each case changes one field of this state. Its empty summary is what keeps Minhas férias
     * closed in the last case.
     */
    private val free = VacationUiState(status = null, balance = 30, attempts = 0, summary = VacationSummary())

    @Test
    fun eachGateOfTheHomeCardsShowsItsMessageAndStaysHome() {
        var state by mutableStateOf(free)
        val nav = home { state }
        // Each entry is ((state, card label), expected message), because a to b to c nests as (a
        // to b) to c.
        val cases = listOf(
            free.copy(status = 2) to "Solicitar férias" to "Você já tem uma solicitação de férias em andamento.",
            free.copy(balance = 0) to "Solicitar férias" to "Você ainda não tem férias disponíveis para solicitar.",
            free.copy(attempts = 5) to "Solicitar férias" to "Você atingiu o limite de tentativas de solicitação de férias neste período.",
            free to "Minhas férias" to "Você não tem férias programadas.",
        )
        cases.forEach { (setup, message) ->
            state = setup.first
            // Lets the new state compose before the click, so the card acts on it.
            rule.waitForIdle()
            rule.onNodeWithText(setup.second).performClick()
            rule.waitForText(message)
            rule.onNodeWithText("Entendi").performClick()
            rule.waitForIdle()
            // The message is the failure text, naming the gate that navigated when it should not
            // have.
            assertEquals(message, ScreenRoute.VacationScreen.route, nav().currentDestination?.route)
        }
        // with the device's time set by hand nothing may be requested
        setAutoTime(false)
        // 29 keeps the value unequal to free, which the last case left in place, so the write
        // counts as a change and key(state()) rebuilds VacationContent. The balance stays above
        // zero.
        state = free.copy(balance = 29)
        rule.waitForIdle()
        rule.onNodeWithText("Solicitar férias").performClick()
        rule.waitForText("Ative a data e hora automáticas do aparelho para solicitar férias.")
    }

    @Test
    fun theFourthAttemptWarnsThenOpensTheRequestAndSuggestionsOpenMyVacation() {
        // Four attempts with status 6 are expected to bring a last-attempt warning and then the
        // request screen, not a block.
        var state by mutableStateOf(free.copy(attempts = 4, status = 6))
        val nav = home { state }
        rule.onNodeWithText("Solicitar férias").performClick()
        rule.waitForText("Esta é sua última tentativa de solicitar férias neste período.")
        rule.onNodeWithText("Entendi").performClick()
        rule.waitForIdle()
        assertEquals(ScreenRoute.RequestVacationScreen.route, nav().currentDestination?.route)

        // Popping the back stack runs on the UI thread and returns to the home before the next
        // state is set.
        rule.runOnUiThread { nav().popBackStack() }
        // In this test, one suggestion in the summary is enough for Minhas férias to navigate
        // instead of showing the no-vacation message.
        state = free.copy(summary = VacationSummary(vacationSuggestions = listOf(VacationSuggestion(id = 1))))
        rule.waitForIdle()
        rule.onNodeWithText("Minhas férias").performClick()
        rule.waitForIdle()
        assertEquals(ScreenRoute.MyVacationScreen.route, nav().currentDestination?.route)
    }

    @Test
    fun aSendTheServerRefusesLeavesAnErrorAndNoSuccess() {
        stub.login()
        val vm = VacationViewModel(get(VacationRepository::class.java))
        // a start date in the past
        val past = VacationSuggestionRequest("01/01/2026", 1, "01/01/2020", "20/01/2020")
        vm.sendIntent(VacationState.SubmitRequest(VacationRequest(100200, "01/01/2026", 20, false, listOf(past))))
        StubSession.awaitMain { vm.state.value.error != null && !vm.state.value.loading }
        // error holds a string resource id. The refused send maps to the generic one and leaves
        // success false.
        assertEquals(R.string.error_generic, vm.state.value.error)
        assertFalse(vm.state.value.success)
        vm.sendIntent(VacationState.Dismissed)
        // Dismissed is expected to set error back to -1, which this test treats as no error.
        StubSession.awaitMain { vm.state.value.error == -1 }
    }

    /** VacationContent (the home's body) fed [state], with the two destinations its cards open. */
    private fun home(state: () -> VacationUiState): () -> NavHostController {
        lateinit var nav: NavHostController
        rule.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = ScreenRoute.VacationScreen.route) {
                composable(ScreenRoute.VacationScreen.route) { key(state()) { VacationContent(state = state(), navController = nav) } }
                composable(ScreenRoute.RequestVacationScreen.route) {}
                composable(ScreenRoute.MyVacationScreen.route) {}
            }
        }
        // Ensures the first composition has run and nav is assigned before the getter is handed
        // out.
        rule.waitForIdle()
        return { nav }
    }
}
