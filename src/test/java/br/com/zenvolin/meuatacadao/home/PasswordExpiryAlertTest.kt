/*
 * Checks the password-expiry alert for a seeded user whose password expires in 5 days. The rule
 * starts the server from a modified copy of seed.json, and @Before logs in and waits until the
 * view model shows the alert. One test snoozes the alert and confirms that the server silenced it.
 * The other test changes the password through AlertPasswordExpiringViewModel.
 */
package br.com.zenvolin.meuatacadao.home

import br.com.zenvolin.meuatacadao.feature.home.state.HomeAction
import br.com.zenvolin.meuatacadao.feature.home.view.alertchangepassword.viewmodel.AlertPasswordExpiringViewModel
import br.com.zenvolin.meuatacadao.feature.home.viewmodel.HomeViewModel
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import br.com.zenvolin.meuatacadao.host.StubSession
import br.com.zenvolin.meuatacadao.host.StubSession.Companion.awaitMain
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import br.com.zenvolin.meuatacadao.host.PhoneHost

/** The seeded user's password expires in 5 days, inside the 7-day alert. */
@RunWith(PhoneHost::class)
class PasswordExpiryAlertTest {
    /**
     * The seed is parsed anew for each rule instance, and only the first user's passwordExpireDays
     * is changed, to 5.
     */
    @get:Rule val stub = StubSession(seed().apply {
        getAsJsonArray("users")[0].asJsonObject.addProperty("passwordExpireDays", 5)
    })
    private lateinit var vm: HomeViewModel

    @Before
    fun openHome() {
        stub.login()
        // Setting -1 makes the personal-data check due as well, so the alert must still appear
        // alongside it.
        AppUtils.lastRememberMeLaterUpdatePersonalData = -1L
        vm = GlobalContext.get().get()
        awaitMain { vm.uiState.value.showAlertChangePassword }
    }

    @Test
    fun alertShowsTheDaysLeftAndSnoozeSilencesIt() {
        assertEquals("Sua senha será inativada em 5 dias.", vm.uiState.value.daysOfExpire)
        // The interval is the 7-day alert threshold, and that same value is passed to SetInterval.
        assertEquals(7L, vm.uiState.value.intervalAlertExpire)
        assertTrue(vm.uiState.value.hasEmail == true)
        vm.dispatch(HomeAction.SetInterval(vm.uiState.value.intervalAlertExpire))
        awaitMain { vm.uiState.value.rememberLaterPassword }
        // The server keeps one entry per alert day; the one for day 7 must now be silenced.
        val alert = stub.user().getAsJsonArray("passwordAlerts").map { it.asJsonObject }.first { it.get("alertDay").asLong == 7L }
        assertTrue(alert.get("silenced").asBoolean)
        // the next check finds the alert silenced
        val next = GlobalContext.get().get<HomeViewModel>()
        awaitMain { next.uiState.value.hasEmail != null }
        assertFalse(next.uiState.value.showAlertChangePassword)
    }

    @Test
    fun passwordIsChangedFromTheAlert() {
        val oldToken = AppUtils.apiToken
        val alert = GlobalContext.get().get<AlertPasswordExpiringViewModel>()
        alert.updateOldPassword("Senha@123")
        alert.updatePassword("Nova@2026x")
        alert.changePassword()
        // The wait ends on success or on an error, so a failure reaches the assertion instead of
        // waiting out.
        awaitMain { alert.uiState.value.success || alert.uiState.value.errorMessage != null }
        assertTrue(alert.uiState.value.success)
        // A successful change replaces the stored API token.
        assertNotEquals(oldToken, AppUtils.apiToken)
        // Logging in with the new password shows that the server accepted it.
        stub.login(password = "Nova@2026x")
    }

    companion object {
        /**
         * The path is relative to the working directory the tests run in.
         */
        fun seed(): JsonObject = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject
    }
}
