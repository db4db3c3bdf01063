/*
 * Hosts RevalidateAccessComponent alone in a blank ComponentActivity and checks both ways in: the
 * app password, checked by the stub server, and the biometric option, which follows what the
 * shadowed BiometricManager reports. show() logs in and fills registry and company in AppUtils
 * before composing, so the password request has a user to check; granted changes only through the
 * component's accessGranted callback.
 */
package br.com.zenvolin.meuatacadao.login

import android.content.Context
import android.hardware.biometrics.BiometricManager
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import br.com.zenvolin.meuatacadao.feature.biometric.RevalidateAccessComponent
import br.com.zenvolin.meuatacadao.host.PhoneHost
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import br.com.zenvolin.meuatacadao.host.StubSession
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/** Revalidating access before a protected module: app password (revalidar-acesso) or biometrics. */
@RunWith(PhoneHost::class)
class RevalidateAccessTest {
    @get:Rule(order = 0) val stub = StubSession()
    /**
     * Order 0 for the stub rule puts the server URLs in place before this rule starts the
     * activity.
     */
    @get:Rule(order = 1) val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * JUnit builds a new instance per test method, so each test starts with granted false.
     */
    private var granted = false

    private fun show() {
        stub.login()
        // These must match the logged-in user, since the revalidation request sends registry and
        // company with the password.
        AppUtils.loginMatricula = "100200"
        AppUtils.numeroEmpresa = 12
        rule.setContent {
            RevalidateAccessComponent(
                title = "Holerite",
                accessGranted = { granted = true },
                errorPassword = "Senha incorreta",
                errorConnection = "Sem conexao"
            )
        }
        rule.waitForIdle()
    }

    private fun enterPassword(password: String) {
        // The field is found by its label; idling before the click lets Acessar see the typed
        // text.
        rule.onNodeWithText("Senha").performTextInput(password)
        rule.waitForIdle()
        rule.onNodeWithText("Acessar").performClick()
    }

    @Test
    fun appPasswordGrantsAccess() {
        show()
        enterPassword("Senha@123")
        // the answer reaches the screen through the main looper, which only idling runs
        rule.waitUntil(10_000) { rule.waitForIdle(); granted }
    }

    @Test
    fun wrongAppPasswordShowsTheErrorAndKeepsAccessClosed() {
        show()
        enterPassword("Errada@123")
        // The text shown for a rejected password is the errorPassword value passed in by show().
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Senha incorreta").fetchSemanticsNodes().isNotEmpty() }
        // Access stays closed even after the error is on screen.
        assertFalse(granted)
    }

    @Test
    fun biometricOptionIsOfferedOnlyWhenTheDeviceReportsBiometrics() {
        // a user who turned biometrics down is not prompted at once, but still sees the option
        AppUtils.neverHasBiometric = true
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.BIOMETRIC_SERVICE) as BiometricManager
        // Biometrics are marked available before show(), so the component sees them from its first
        // composition.
        Shadow.extract<ShadowBiometricManager>(manager).setCanAuthenticate(true)
        show()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Ativar biometria").fetchSemanticsNodes().isNotEmpty() }
        // The "ou" separator is expected together with the biometric option.
        assertTrue(rule.onAllNodesWithText("ou").fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun noBiometricOptionWithoutDeviceBiometrics() {
        AppUtils.neverHasBiometric = true
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.BIOMETRIC_SERVICE) as BiometricManager
        Shadow.extract<ShadowBiometricManager>(manager).setCanAuthenticate(false)
        show()
        // Neither the enable label nor the use label may appear when the device reports no
        // biometrics.
        assertTrue(rule.onAllNodesWithText("Ativar biometria").fetchSemanticsNodes().isEmpty())
        assertTrue(rule.onAllNodesWithText("Usar biometria").fetchSemanticsNodes().isEmpty())
    }
}
