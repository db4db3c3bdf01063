/*
 * Renders ClockInMenuScreen in a bare ComponentActivity inside a NavHost that also holds the
 * justification and closing routes. Tests click menu entries and check both the list shown and the
 * nav controller's current route. Three ordered rules set this up: the session first, then
 * registering ComponentActivity with Robolectric's package manager, then the compose rule, which
 * launches that activity and so needs it registered. showMenu signs in, sets the content and waits
 * for both pendency tips before any click.
 */
package br.com.zenvolin.meuatacadao.clockin

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import br.com.zenvolin.meuatacadao.commons.extensions.getParcelableCompat
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.CompetitionsDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.JustificationsDto
import br.com.zenvolin.meuatacadao.feature.clockin.nav.ClockInRoute
import br.com.zenvolin.meuatacadao.feature.clockin.view.ClockInFinalizeScreen
import br.com.zenvolin.meuatacadao.feature.clockin.view.ClockInJustificationScreen
import br.com.zenvolin.meuatacadao.feature.clockin.view.ClockInMenuScreen
import br.com.zenvolin.meuatacadao.navigation.ParcelableNavType
import br.com.zenvolin.meuatacadao.host.StubSession
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.koin.compose.KoinContext
import org.koin.core.context.GlobalContext
import org.junit.runners.model.Statement
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import br.com.zenvolin.meuatacadao.host.PhoneHost

/** Job 3: the clock-in menu shows the pendency tips and opens the days to justify and the closed periods. */
@RunWith(PhoneHost::class)
class ClockInMenuScreenTest {
    /**
     * Order 0 makes this the outermost rule, so the session is up before the other rules run.
     */
    @get:Rule(order = 0) val stub = StubSession()
    /** Declares the bare host activity, which the app's manifest does not list. */
    @get:Rule(order = 1) val host = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val app = RuntimeEnvironment.getApplication()
                // Without this entry in the shadow package manager, the compose rule's launch of
                // ComponentActivity would not resolve.
                shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }
    /**
     * Order 2 makes the compose rule the innermost one, so it launches the activity only after the
     * rule above has declared it.
     */
    @get:Rule(order = 2) val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * nav is assigned inside setContent, so tests may read it only after showMenu has run.
     */
    private lateinit var nav: NavHostController

    /** The menu and the two list routes, declared as feature/nav/MainNavigation declares them. */
    private fun showMenu() {
        stub.login()
        rule.setContent {
            // KoinContext hands the global Koin instance to the screens, so their view models are
            // resolved from the same container the session set up.
            KoinContext(GlobalContext.get()) {
                nav = rememberNavController()
                NavHost(nav, ClockInRoute.MenuRoute.route) {
                    composable(ClockInRoute.MenuRoute.route) { ClockInMenuScreen(navHostController = nav) }
                    // Each list route receives its payload as a Parcelable argument through
                    // ParcelableNavType. The entry reads it back with getParcelableCompat, and the
                    // !! makes a missing argument fail the test at once.
                    composable(
                        ClockInRoute.JustificationRoute.route,
                        arguments = listOf(navArgument("justifications") { type = ParcelableNavType(JustificationsDto::class.java) })
                    ) { entry ->
                        val justifications = entry.arguments!!.getParcelableCompat("justifications", JustificationsDto::class.java)!!
                        ClockInJustificationScreen(navHostController = nav, justifications = justifications.appointments)
                    }
                    composable(
                        ClockInRoute.CompetitionRoute.route,
                        arguments = listOf(navArgument("competitions") { type = ParcelableNavType(CompetitionsDto::class.java) })
                    ) { entry ->
                        ClockInFinalizeScreen(
                            navHostController = nav,
                            competitions = entry.arguments!!.getParcelableCompat("competitions", CompetitionsDto::class.java)!!
                        )
                    }
                }
            }
        }
        // Two "Você tem pendências" nodes mean both pendency tips have rendered. The wait gives up
        // after 10 seconds.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Você tem pendências").fetchSemanticsNodes().size == 2 }
    }

    @Test
    fun menuOpensTheDaysToJustify() {
        showMenu()
        rule.onNodeWithText("Justificativas").performClick()
        // The justification list must show two "Justificar" nodes, and the nav controller must
        // then stand on JustificationRoute.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Justificar").fetchSemanticsNodes().size == 2 }
        assertEquals(ClockInRoute.JustificationRoute.route, nav.currentDestination?.route)
    }

    @Test
    fun menuOpensTheClosedPeriods() {
        showMenu()
        rule.onNodeWithText("Fechamento do ponto").performClick()
        // At least one "Aguardando sua aprovação" node shows that the closing list has loaded, and
        // the route must be CompetitionRoute.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Aguardando sua aprovação").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(ClockInRoute.CompetitionRoute.route, nav.currentDestination?.route)
    }
}
