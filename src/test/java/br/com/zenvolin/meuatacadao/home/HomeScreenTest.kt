/*
 * Renders HomeScreen inside a NavHost whose other routes are plain Text destinations, then clicks
 * header shortcuts and checks that the matching route or activity opens. showHome logs in with the
 * given credentials, resolves HomeViewModel from Koin and waits for the payroll button. settle
 * then waits until the view model's refresh has finished. Different logins give different feature
 * toggles: with the default login, the VT shortcut shows. The login 100500 hides it and sends
 * vacation to the legacy activity. The class runs on a 1280dp by 800dp screen.
 */
package br.com.zenvolin.meuatacadao.home

import android.Manifest
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.material.Text
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.work.testing.WorkManagerTestInitHelper
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.feature.home.view.HomeScreen
import br.com.zenvolin.meuatacadao.feature.home.viewmodel.HomeViewModel
import br.com.zenvolin.meuatacadao.feature.workscale.view.WorkScaleActivity
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import br.com.zenvolin.meuatacadao.legacy.view.activities.VacationSchedulingActivity
import br.com.zenvolin.meuatacadao.host.StubSession
import org.junit.Assert.assertEquals
import org.koin.compose.KoinContext
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import br.com.zenvolin.meuatacadao.host.PhoneHost
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(PhoneHost::class)
@Config(qualifiers = "w1280dp-h800dp")
class HomeScreenTest {
    @get:Rule(order = 0) val stub = StubSession()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<ComponentActivity>()

    private lateinit var nav: NavHostController
    private lateinit var vm: HomeViewModel
    /**
     * Each route is registered as a Text destination showing "screen <route>", which assertOpened
     * looks for; NavController throws when navigating to a route the graph lacks.
     */
    private val targets = listOf("payroll_v2", "clock_in_menu", "clock_in_register", "vacation", "income_report_screen", "vt",
        "settings_and_adjustments", "announcement_screen", "comment_screen/{postId}", "feed_screen/{feed}")

    /**
     * The defaults give the login whose toggles enable VT; passing settled as false returns as
     * soon as the payroll button shows.
     */
    private fun showHome(registry: String = "100200", password: String = "Senha@123", brand: Int = 1, settled: Boolean = true) {
        // WorkManager is set up before the screen composes, since the home screen may schedule
        // work.
        WorkManagerTestInitHelper.initializeTestWorkManager(rule.activity)
        stub.login(registry, password, brand)
        AppUtils.lastRememberMeLaterUpdatePersonalData = System.currentTimeMillis()
        // The same instance is passed to HomeScreen, so the test reads exactly the state the
        // screen renders.
        vm = GlobalContext.get().get()
        rule.setContent {
            nav = rememberNavController()
            // a fresh Koin per test: the composition local would keep an earlier test's closed scope
            KoinContext(GlobalContext.get()) {
                NavHost(nav, "home") {
                    composable("home") { HomeScreen(navHostController = nav, viewModel = vm) }
                    targets.forEach { route -> composable(route) { Text("screen $route") } }
                }
            }
        }
        // The payroll button appearing marks that the home screen has composed.
        rule.waitUntil(10_000) { rule.onAllNodesWithText(label(R.string.profile_button_payroll)).fetchSemanticsNodes().isNotEmpty() }
        if (settled) settle()
    }

    /** Waits until the refresh that every resume of home starts (toggles, permission, first page) has ended. */
    private fun settle() {
        rule.waitForIdle()
        // results of the requests reach the view model through the main looper, which waitUntil alone does not run
        rule.waitUntil(10_000) {
            // Drains pending main-looper tasks on each poll so posted results get applied to
            // uiState.
            shadowOf(Looper.getMainLooper()).idle()
            vm.uiState.value.feeds?.isNotEmpty() == true && !vm.uiState.value.isRefreshing && !vm.uiState.value.loading
        }
        rule.waitForIdle()
    }

    private fun label(id: Int) = rule.activity.getString(id)

    // the screen is wide enough for the whole header row
    private fun open(label: String) {
        rule.onNodeWithText(label).performClick()
    }

    /**
     * Waits for the Text destination, pops back and waits for home again, so the next click lands
     * on the header.
     */
    private fun assertOpened(route: String) {
        rule.waitUntil(5_000) { rule.onAllNodesWithText("screen $route").fetchSemanticsNodes().isNotEmpty() }
        // The back stack may only be changed on the UI thread.
        rule.runOnUiThread { nav.popBackStack() }
        rule.waitUntil(5_000) { rule.onAllNodesWithText(label(R.string.profile_button_payroll)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun feedAndHeaderShortcutsOpenTheirScreens() {
        showHome()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Bem-vindos ao novo aplicativo").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(vm.uiState.value.featureToggle.controlAccessTransportTicket)
        open(label(R.string.profile_button_payroll)); assertOpened("payroll_v2")
        open(label(R.string.profile_button_point_control)); assertOpened("clock_in_menu")
        open(label(R.string.profile_button_vacation_schedule)); assertOpened("vacation")
        open(label(R.string.profile_button_ir)); assertOpened("income_report_screen")
        open(label(R.string.profile_button_vt)); assertOpened("vt")
        open(label(R.string.profile_button_config)); assertOpened("settings_and_adjustments")
        open(label(R.string.profile_button_work_scale))
        // Work scale starts an Activity instead of a route, so the check reads the next started
        // activity from the shadow.
        assertEquals(WorkScaleActivity::class.java.name, shadowOf(rule.activity).nextStartedActivity.component?.className)
        // clock-in tile comes with the clock-in permission
        rule.onNodeWithText(label(R.string.home_header_features_checkin)).assertIsDisplayed()
    }

    @Test
    fun notificationPermissionIsAsked() {
        // The permission request is checked as soon as home shows, without waiting for the refresh
        // to settle.
        showHome(settled = false)
        // Holds the most recent permission request the shadow activity recorded.
        val asked = shadowOf(rule.activity).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
    }

    @Test
    fun togglesOffHideVtAndOpenTheLegacyVacation() {
        showHome("100500", "Outra@123", 2)
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Bem-vindos ao novo aplicativo").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(label(R.string.profile_button_config)).assertIsDisplayed()
        // An empty match list means the VT label is absent from the tree entirely.
        assertTrue(rule.onAllNodesWithText(label(R.string.profile_button_vt)).fetchSemanticsNodes().isEmpty())
        open(label(R.string.profile_button_vacation_schedule))
        assertEquals(VacationSchedulingActivity::class.java.name, shadowOf(rule.activity).nextStartedActivity.component?.className)
    }
}
