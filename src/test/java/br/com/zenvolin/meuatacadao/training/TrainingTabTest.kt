/*
 * Checks that the training tab of the main navigation shows its notice and that the tab's button
 * opens the training site with an ACTION_VIEW intent. The test signs in and hosts the full
 * MainNavigation in the app theme. It reads the tab label and the notice from string resources, so
 * it follows the app's own texts.
 */
package br.com.zenvolin.meuatacadao.training

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.ui.theme.AtacadaoTheme
import br.com.zenvolin.meuatacadao.feature.nav.MainNavigation
import br.com.zenvolin.meuatacadao.host.StubSession
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import br.com.zenvolin.meuatacadao.host.PhoneHost
import org.robolectric.Shadows.shadowOf

@RunWith(PhoneHost::class)
class TrainingTabTest {
    @get:Rule(order = 0)
    val stub = StubSession()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun trainingTabOpensTheTrainingSite() {
        stub.login()
        compose.setContent { AtacadaoTheme { MainNavigation(rememberNavController()) } }
        // The label is upper-cased, matching how the bottom bar shows it.
        val tab = compose.activity.getString(R.string.bottom_nav_training).uppercase()
        compose.onNodeWithText(tab).performClick()
        compose.onNodeWithText(compose.activity.getString(R.string.training_screen_attention)).assertExists()
        compose.onNodeWithText("Acessar Atena").performClick()
        // The browser is not launched; Robolectric records the intent, whose action and data are
        // then checked.
        val opened = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://learning.example/login", opened.dataString)
    }
}
