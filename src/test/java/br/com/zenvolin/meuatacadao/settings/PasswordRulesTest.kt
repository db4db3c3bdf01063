/*
 * Checks the password rules when the server sends none: the seed's passwordRules is replaced with
 * an empty array before the session starts. rules() collects the repository's flow, keeps the one
 * Success emission and reads its data, so zero or several successes fail the test. The second test
 * drives ComponentChangePasswordViewModel under the same fallback limits.
 */
package br.com.zenvolin.meuatacadao.settings

import br.com.zenvolin.meuatacadao.host.StubSession
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.feature.changepassword.viewmodel.ComponentChangePasswordViewModel
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.repository.ChangePasswordRepository
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.state.ChangePasswordUiState
import com.google.gson.JsonArray
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import br.com.zenvolin.meuatacadao.host.PhoneHost
import stubserver.StubServer

@RunWith(PhoneHost::class)
class PasswordRulesTest {
    /**
     * JsonObject.add replaces a member with the same name, so the seed's rules become an empty
     * list.
     */
    @get:Rule val stub = StubSession(StubServer.loadSeed().apply { add("passwordRules", JsonArray()) })

    private fun rules(): ChangePasswordUiState = runBlocking {
        // runBlocking collects the whole flow on the test thread, and single throws unless exactly
        // one Success arrives.
        GlobalContext.get().get<ChangePasswordRepository>().getRules().toList()
            .filterIsInstance<ApiResult.Success<ChangePasswordUiState>>().single().data!!
    }

    @Test
    fun noRulesFromTheServerFallBackToSixToTenCharacters() {
        val rules = rules()
        // With no rules from the server, the limits fall back to 6 and 10 characters.
        assertEquals(6, rules.minimumCharsPassword)
        assertEquals(10, rules.maximumCharsPassword)
    }

    @Test
    fun passwordMeetingTheRulesHasNoErrorsAndTooLongOneHas() {
        val viewModel = GlobalContext.get().get<ComponentChangePasswordViewModel>()
        viewModel.loadRules()
        // loadRules works asynchronously, and a maximum of 10 shows the fallback rules have
        // arrived.
        StubSession.awaitMain { viewModel.state.value.maximumCharsPassword == 10 }
        // Abc12! is 6 characters with an upper-case letter, lower-case letters, digits and a
        // special character, so every error flag must be false.
        viewModel.updatePassword("Abc12!")
        viewModel.updatePasswordConfirm("Abc12!")
        val s = viewModel.state.value
        assertEquals(listOf(false, false, false, false, false, false, false), listOf(s.minimumCharsPasswordError, s.minimumUpperCaseLetterError,
            s.minimumLowerCaseLetterError, s.minimumNumberCaseLetterError, s.minimumSpecialCharsError, s.maximumCharsPasswordError, s.passwordConfirmError))
        // Abc12!xxxxx is 11 characters, one over the maximum of 10.
        viewModel.updatePassword("Abc12!xxxxx")
        assertEquals(true, viewModel.state.value.maximumCharsPasswordError)
    }
}
