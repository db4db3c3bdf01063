/*
 * Checks where SplashActivity sends the user after its start delay: launch() builds the splash and
 * advances the paused main looper 2100 ms of virtual time, then each test reads the single intent
 * the splash recorded. Online starts go to login even with stored tokens, offline starts go home
 * only with both tokens, and a rooted device, faked by the RootedDevice shadow, ends the splash
 * with a toast and no next activity.
 */
package br.com.zenvolin.meuatacadao.navigation

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import br.com.zenvolin.meuatacadao.navigation.activities.HomeActivity
import br.com.zenvolin.meuatacadao.navigation.activities.LoginActivity
import br.com.zenvolin.meuatacadao.navigation.activities.SplashActivity
import com.scottyab.rootbeer.RootBeer
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import br.com.zenvolin.meuatacadao.host.PhoneHost
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast

@RunWith(PhoneHost::class)
class SplashActivityTest {

    private fun launch(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // idleFor runs every task due within 2100 ms of looper time without real waiting, so no
        // server or background work is involved here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        return splash
    }

    @Test
    fun onlineSecondStartAfterALoginGoesToLogin() {
        // Stored tokens alone do not skip the login screen while the device is online.
        AppUtils.apiToken = "access"
        AppUtils.apiRefToken = "refresh"
        val splash = launch()
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun offlineWithBothTokensGoesHome() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network is what sends the splash down its offline branch.
        shadowOf(cm).setActiveNetworkInfo(null)
        AppUtils.apiToken = "access"
        AppUtils.apiRefToken = "refresh"
        val splash = launch()
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }

    @Test
    fun offlineWithoutRefreshTokenGoesToLogin() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        // Access token only: without the refresh token the offline branch still sends the user to
        // login.
        AppUtils.apiToken = "access"
        val splash = launch()
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }

    @Test
    @Config(shadows = [RootedDevice::class], instrumentedPackages = ["com.scottyab.rootbeer"])
    fun rootedDeviceFinishesWithToast() {
        val splash = launch()
        assertEquals(splash.getString(R.string.root_check_detected), ShadowToast.getTextOfLatestToast())
        assertTrue(splash.isFinishing)
        // No intent was recorded: the splash finished without navigating.
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    /** Test-only device state: RootBeer finds root. */
    @Implements(RootBeer::class)
    class RootedDevice {
        @Implementation
        fun isRooted() = true
    }
}
