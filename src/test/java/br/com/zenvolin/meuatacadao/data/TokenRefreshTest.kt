/*
 * Calls getPersonalData through the Koin-provided AppApiService after forcing a rejected access
 * token, once with a stored refresh token and once without. In the first case a login supplies the
 * refresh token, and the test expects success with both tokens in AppUtils replaced. In the second
 * case the refresh token is cleared, and the 401 must reach the caller unchanged.
 */
package br.com.zenvolin.meuatacadao.data

import br.com.zenvolin.meuatacadao.data.remote.service.AppApiService
import br.com.zenvolin.meuatacadao.host.PhoneHost
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import br.com.zenvolin.meuatacadao.host.StubSession
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** RemoteRepository: a 401 with a stored refresh token renews both tokens and repeats the request. */
@RunWith(PhoneHost::class)
class TokenRefreshTest {
    @get:Rule val stub = StubSession()

    @Before
    fun ordinaryPhone() = PhoneHost.phone()

    @Test
    fun rejectedAccessTokenIsRenewedAndTheRequestRepeated() {
        stub.login()
        val refreshToken = AppUtils.apiRefToken
        // Set after stub.login() so the login cannot overwrite it.
        AppUtils.apiToken = "expired-token"

        val response = runBlocking { GlobalContext.get().get<AppApiService>().getPersonalData() }

        assertTrue(response.isSuccessful)
        assertNotEquals("expired-token", AppUtils.apiToken)
        assertNotEquals(refreshToken, AppUtils.apiRefToken)
    }

    @Test
    fun withoutRefreshTokenTheUnauthorizedAnswerStands() {
        AppUtils.apiToken = "expired-token"
        // With no login in this test, both token fields are set explicitly instead of relying on
        // what an earlier test left.
        AppUtils.apiRefToken = null

        val response = runBlocking { GlobalContext.get().get<AppApiService>().getPersonalData() }

        assertEquals(401, response.code())
    }
}
