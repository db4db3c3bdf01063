/*
 * Checks the token CaptchaRepository hands back per device kind: on a phone build it is non-empty
 * and names the action, while an emulator build fingerprint yields an empty string. token() turns
 * the callback into a return value.
 */
package br.com.zenvolin.meuatacadao.login

import br.com.zenvolin.meuatacadao.feature.captcha.model.CaptchaType
import br.com.zenvolin.meuatacadao.feature.captcha.repository.CaptchaRepository
import br.com.zenvolin.meuatacadao.host.PhoneHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild

/** The captcha token that login, first access and the password reset send. */
@RunWith(PhoneHost::class)
class CaptchaRepositoryTest {
    private fun token(type: CaptchaType): String = runBlocking {
        var token: String? = null
        // runBlocking waits for getCaptcha to finish; if the callback has not fired by then,
        // token!! throws.
        CaptchaRepository(RuntimeEnvironment.getApplication()).getCaptcha(type) { token = it }
        token!!
    }

    @Test
    fun phoneGetsATokenForTheAction() {
        PhoneHost.phone()
        val token = token(CaptchaType.LOGIN)
        assertTrue(token, token.isNotEmpty() && token.contains("login"))
    }

    @Test
    fun emulatorGetsAnEmptyToken() {
        // The emulator-style fingerprint alone is what should switch the repository to an empty
        // token.
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:14/UE1A/1:userdebug/dev-keys")
        assertEquals("", token(CaptchaType.PASSWORD_RESET))
    }
}
