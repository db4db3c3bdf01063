/*
 * Checks the VT screen against the server behind StubSession in two flows. In the first, a request
 * confirmed in a dialog leaves the status pending. In the second, driven through VtViewModel
 * without UI, the server refuses a cancel. Both tests then read the server's vt record for key 1
 * to check what it stored.
 */
package br.com.zenvolin.meuatacadao.vt

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.feature.vt.nav.NavRoute
import br.com.zenvolin.meuatacadao.feature.vt.repository.VtRepository
import br.com.zenvolin.meuatacadao.feature.vt.state.VtState
import br.com.zenvolin.meuatacadao.feature.vt.view.VtScreen
import br.com.zenvolin.meuatacadao.feature.vt.viewmodel.VtViewModel
import br.com.zenvolin.meuatacadao.host.StubSession
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import br.com.zenvolin.meuatacadao.host.PhoneHost
import org.robolectric.annotation.Config

/** VT status and the request with confirmation, and a refused cancel, against the stand-in server. */
@RunWith(PhoneHost::class)
@Config(qualifiers = "w411dp-h1000dp")
class VtScreenTest {
    /**
     * Outer rule, so the session is ready before the compose activity starts.
     */
    @get:Rule(order = 0) val stub = StubSession()

    @get:Rule(order = 1) val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Signs in, shows VtScreen as the only destination, and waits until the status text appears;
     * the default is Sem solicitação.
     */
    private fun open(status: String = "Sem solicitação") {
        stub.login()
        rule.setContent {
            val nav = rememberNavController()
            NavHost(nav, startDestination = NavRoute.VtRoute.route) {
                composable(NavRoute.VtRoute.route) { VtScreen(navHostController = nav) }
            }
        }
        waitForText(status)
    }

    private fun waitForText(text: String) =
        rule.waitUntil(20_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * A deep copy of user 1's vt record, taken under the lock, so the asserts read a snapshot.
     */
    private fun vt(): JsonObject = synchronized(stub.server.state()) {
        stub.server.state().getAsJsonObject("vt").getAsJsonObject("1").deepCopy()
    }

    @Test
    fun requestingVtAfterConfirmingShowsItPending() {
        open()
        rule.onNodeWithText("Itinerário definido").assertExists()
        rule.onNodeWithText("Solicitar vale-transporte").performClick()
        waitForText("Deseja solicitar o vale-transporte para o endereço cadastrado?")
        rule.onNodeWithText("Solicitar").performClick()
        waitForText("Sua solicitação foi enviada com sucesso.")
        rule.onNodeWithText("Ok").performClick()
        waitForText("Em análise")
        // After the request, the server is expected to store status 1 with optante true.
        assertEquals(1, vt().get("status").asInt)
        assertTrue(vt().get("optante").asBoolean)
        // while the request is pending no action is offered
        rule.onNodeWithText("Cancelar vale-transporte").assertDoesNotExist()
    }

    @Test
    fun aCancelTheServerRefusesLeavesTheErrorToShow() {
        // an opting user whose other change is still being analysed: the cancel is refused (409)
        synchronized(stub.server.state()) {
            val section = stub.server.state().getAsJsonObject("vt")
            // Copies the default record and marks it opting, with status 1, the same status the
            // request test ends on. The comment above expects this to make the server refuse the
            // cancel.
            section.add("1", section.getAsJsonObject("default").deepCopy().apply { addProperty("optante", true); addProperty("status", 1) })
        }
        stub.login()
        val vm = VtViewModel(GlobalContext.get().get<VtRepository>())
        // Idle loads the tracking data, which the cancel below sends back.
        vm.sendIntent(VtState.VtStateIdle)
        StubSession.awaitMain { vm.uiState.value.vtTrackingDto != null && !vm.uiState.value.loading }
        // Sends the loaded tracking back with the CANCELAMENTO action.
        vm.sendIntent(VtState.VtStateTracking(vm.uiState.value.vtTrackingDto!!, 0, "CANCELAMENTO"))
        StubSession.awaitMain { vm.uiState.value.error != null && !vm.uiState.value.loading }
        // The refusal is expected as the generic error resource and no success flag. The server's
        // optante stays unchanged.
        assertEquals(R.string.error_generic, vm.uiState.value.error)
        assertFalse(vm.uiState.value.requestSuccess)
        assertTrue(vt().get("optante").asBoolean)
    }
}
