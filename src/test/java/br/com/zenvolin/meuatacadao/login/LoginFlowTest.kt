/*
 * Runs LoginActivity's Compose login graph end to end against StubSession's server, with one
 * seeded registry per scenario: plain login, brand choice, wrong password, expired password, first
 * access, password recovery and a blocked user. Small helpers wrap the repeated steps (waiting for
 * a text, typing into an enabled field found by its label, pressing a button, catching the
 * HomeActivity intent), and outcomes are read from AppUtils or from the server's state.
 */
package br.com.zenvolin.meuatacadao.login

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp
import br.com.zenvolin.meuatacadao.host.PhoneHost
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import br.com.zenvolin.meuatacadao.navigation.activities.HomeActivity
import br.com.zenvolin.meuatacadao.navigation.activities.LoginActivity
import br.com.zenvolin.meuatacadao.host.StubSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The login graph as LoginActivity hosts it, against the stand-in server, on a phone-sized screen (the default 470dp leaves buttons off screen). */
@RunWith(PhoneHost::class)
@Config(qualifiers = "w411dp-h891dp")
class LoginFlowTest {
    @get:Rule(order = 0) val stub = StubSession()
    /**
     * Order matters: the stub rule (order 0) sets the server URLs before this rule launches the
     * activity and the app builds its clients.
     */
    @get:Rule(order = 1) val rule = createAndroidComposeRule<LoginActivity>()

    /**
     * Polls the semantics tree for up to 10 s; substring matching serves texts that carry extra
     * wording around the expected part.
     */
    private fun waitText(text: String, substring: Boolean = false) = rule.waitUntil(10_000) {
        rule.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()
    }

    private fun type(label: String, text: String) {
        // Waiting for an enabled node with that label keeps input from being sent before the field
        // accepts it; the label must match a single node, or onNodeWithText fails.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(label) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(label).performTextInput(text)
        rule.waitForIdle()
    }

    /**
     * Idling first lets the last input recompose the screen before the button is clicked.
     */
    private fun next(label: String = "Continuar") {
        rule.waitForIdle()
        rule.onNodeWithText(label).performClick()
    }

    private fun registry(registry: String) {
        type("Digite sua matrícula", registry)
        next()
    }

    private fun awaitHome(): Intent {
        var started: Intent? = null
        // Idling inside the poll runs the main looper, where navigation happens;
        // nextStartedActivity is consumed when read, so the first non-null intent is kept in
        // started.
        rule.waitUntil(10_000) { rule.waitForIdle(); shadowOf(rule.activity).nextStartedActivity?.also { started = it } != null }
        assertEquals(HomeActivity::class.java.name, started!!.component!!.className)
        return started!!
    }

    @Test
    fun registryThenPasswordLogsInAndOpensHome() {
        registry("100200")
        type("Senha", "Senha@123")
        next("Entrar")
        awaitHome()
        assertEquals("100200", AppUtils.loginMatricula)
        assertEquals(12, AppUtils.numeroEmpresa)
        assertTrue(!AppUtils.apiToken.isNullOrEmpty())
    }

    @Test
    fun registryOfTwoBrandsAsksTheBrandFromTheAppBrands() {
        // This registry has two brands, so a brand choice comes before the password.
        registry("100500")
        waitText("Selecione a bandeira", substring = true)
        rule.onNodeWithText("Marca").performClick()
        waitText("Lojas Marca Dois")
        // useApp=false brands are not offered
        assertTrue(rule.onAllNodesWithText("Centro de distribuicao").fetchSemanticsNodes().isEmpty())
        rule.onNodeWithText("Lojas Marca Dois").performClick()
        next()
        type("Senha", "Outra@123")
        next("Entrar")
        awaitHome()
        // The number stored is the chosen brand's, not the first brand's.
        assertEquals(2, AppUtils.numeroEmpresa)
    }

    @Test
    fun wrongPasswordShowsTheServerMessage() {
        registry("100200")
        type("Senha", "Errada@1")
        next("Entrar")
        waitText("Matricula ou senha invalida", substring = true)
        // A rejected login must leave no token behind.
        assertTrue(AppUtils.apiToken.isNullOrEmpty())
    }

    @Test
    fun expiredPasswordIsChangedThenHomeOpens() {
        registry("100400")
        type("Senha", "Antiga@123")
        next("Entrar")
        waitText("Senha expirada")
        type("Nova senha", "Nova@2024x")
        type("Confirmar nova senha", "Nova@2024x")
        next()
        waitText("Senha alterada!")
        next("Entendi")
        awaitHome()
        // The password is read back from the server's user, so the change must have reached the
        // server and not only the screen.
        assertEquals("Nova@2024x", stub.user("100400").get("password").asString)
    }

    @Test
    fun expiredPasswordWithoutEmailOpensTheNoEmailScreen() {
        registry("100700")
        type("Senha", "Antiga@123")
        next("Entrar")
        waitText("não há e-mail cadastrado", substring = true)
    }

    @Test
    fun firstAccessChecksIdentityThenSetsTheFirstPasswordAndStoresTheProfile() {
        registry("100300")
        waitText("Primeiro acesso")
        type("CPF", "11144477735")
        type("Ano de nascimento", "1995")
        type("Ano de admissão", "2021")
        next()
        type("Nova senha", "Primeira@1")
        type("Confirmar nova senha", "Primeira@1")
        next()
        waitText("Cadastro concluído!")
        next("Entendi")
        awaitHome()
        // Home greets with the name; the payroll revalidation sends registry and company with the password
        assertEquals("Bruno Lima", AppUtils.nome)
        assertEquals("100300", AppUtils.loginMatricula)
        assertEquals(7, AppUtils.numeroEmpresa)
    }

    @Test
    fun firstAccessWithDataThatDoNotMatchShowsTheServerMessage() {
        registry("100300")
        type("CPF", "11144477735")
        type("Ano de nascimento", "1995")
        // Same identity as the successful first-access test except the admission year, and that
        // alone makes the server reject it.
        type("Ano de admissão", "2020")
        next()
        waitText("Os dados informados nao conferem", substring = true)
    }

    @Test
    fun forgotPasswordSendsTheCodeToTheMaskedEmailAndChecksIt() {
        registry("100200")
        waitText("Esqueci minha senha")
        next("Esqueci minha senha")
        waitText("an*******@example.com", substring = true)
        type("E-mail", "ana.souza@example.com")
        next()
        waitText("Digite o código de verificação", substring = true)
        // The code is read from the server's recoveryCodes under the same lock the server state
        // uses; first() assumes this test's request made the only entry.
        val code = synchronized(stub.server.state()) { stub.server.state().getAsJsonObject("recoveryCodes").keySet().first() }
        // The whole code is typed into the first editable node; the check below then runs over
        // every editable node.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput(code)
        rule.waitForIdle()
        // each box shows its whole digit: Material's field keeps 16dp above and below the digit's line
        rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().forEach { box ->
            val lines = mutableListOf<TextLayoutResult>()
            // The action fills lines and its Boolean result is ignored, so an empty list would
            // make lines[0] throw.
            box.config[SemanticsActions.GetTextLayoutResult].action!!(lines)
            assertTrue(lines[0].size.height + with(rule.density) { 32.dp.roundToPx() } <= box.size.height)
        }
        next()
        waitText("Confirmar nova senha")
    }

    @Test
    fun blockedRegistryShowsTheBlockedTitleWithTheServerMessage() {
        registry("100600")
        waitText("Seu acesso está bloqueado", substring = true)
        waitText("Usuario bloqueado", substring = true)
    }

    @Test
    fun forgotPasswordWithAnotherEmailMarksTheField() {
        registry("100200")
        waitText("Esqueci minha senha")
        next("Esqueci minha senha")
        // An email that does not match the registered one gets a field error instead of a code.
        type("E-mail", "outra.pessoa@example.com")
        next()
        waitText("E-mail não encontrado")
    }

    @Test
    fun firstAccessFieldRules() {
        registry("100300")
        type("CPF", "1114447")
        // Seven digits is already an invalid CPF; the error shows while typing, and the matched
        // text is exact, including its two spaces.
        waitText("CPF  Inválido")
        // 1899 is rejected as a birth year.
        type("Ano de nascimento", "1899")
        waitText("Ano de nascimento inválido")
    }
}
