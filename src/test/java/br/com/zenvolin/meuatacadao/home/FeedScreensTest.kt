/*
 * Drives the post detail, comment list and announcement screens after a login, checking both the
 * screens and the JSON state held by the stub server. Each test builds a small NavHost in the
 * compose rule's activity, with real screens on some routes and plain Text destinations on others,
 * so navigation can be checked by route. View models come from Koin, and because loading is
 * asynchronous their state is polled with awaitMain or rule.waitUntil. The server state is changed
 * before a screen loads or read afterwards, and each access locks on the state object itself.
 */
package br.com.zenvolin.meuatacadao.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.material.Text
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.feature.announcements.view.announcements.AnnouncementScreen
import br.com.zenvolin.meuatacadao.feature.announcements.viewmodel.AnnouncementsViewModel
import br.com.zenvolin.meuatacadao.feature.comments.view.comments.CommentScreen
import br.com.zenvolin.meuatacadao.feature.home.view.feed.FeedHomeScreen
import br.com.zenvolin.meuatacadao.feature.home.viewmodel.HomeViewModel
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import br.com.zenvolin.meuatacadao.host.StubSession
import br.com.zenvolin.meuatacadao.host.StubSession.Companion.awaitMain
import com.google.gson.JsonPrimitive
import org.junit.Assert.assertEquals
import org.koin.compose.KoinContext
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import br.com.zenvolin.meuatacadao.host.PhoneHost

@RunWith(PhoneHost::class)
class FeedScreensTest {
    /**
     * Order 0 places the session rule outside the compose rule, so its setup runs before the
     * activity starts and its teardown after the activity ends.
     */
    @get:Rule(order = 0) val stub = StubSession()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * Assigned inside setContent, so it can only be used after composition has run.
     */
    private lateinit var nav: NavHostController

    @Before
    fun signIn() {
        stub.login()
        AppUtils.lastRememberMeLaterUpdatePersonalData = System.currentTimeMillis()
    }

    /**
     * Polls the semantics tree for up to ten seconds until some node shows the text, otherwise
     * failing with a timeout.
     */
    private fun waitText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Collects the text of every classic TextView under a view, depth first; the post's HTML body
     * is looked for here because onNodeWithText only searches Compose semantics.
     */
    private fun textViews(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun postDetailShowsPhotoPostWithHtmlTextAndOpensItsComments() {
        // The first post's content is replaced before the view model is fetched, so the HTML below
        // is what the screen loads.
        synchronized(stub.server.state()) {
            stub.server.state().getAsJsonArray("posts")[0].asJsonObject.addProperty("conteudo", "<p>Agora voce <b>acompanha</b> tudo</p>")
        }
        val vm = GlobalContext.get().get<HomeViewModel>()
        // feeds stays null or empty until the first page has arrived on the main thread.
        awaitMain { vm.uiState.value.feeds?.isNotEmpty() == true }
        val post = vm.uiState.value.feeds!!.first { it.id == 1 }
        assertTrue(post.photo.endsWith("banner-1.png"))
        rule.setContent {
            nav = rememberNavController()
            // The comment route is a Text destination that shows its postId, so navigation can be
            // checked without the real comment screen.
            NavHost(nav, "feed") {
                composable("feed") { FeedHomeScreen(homeViewModel = vm, navController = nav, feed = post) }
                composable("comment_screen/{postId}") { Text("comments of " + it.arguments?.getString("postId")) }
            }
        }
        waitText("Bem-vindos ao novo aplicativo")
        rule.onNodeWithText(rule.activity.getString(R.string.post_title)).assertIsDisplayed()
        rule.waitForIdle()
        // The expected text has the tags stripped and is compared trimmed, so a match means the
        // HTML was rendered rather than shown raw.
        assertTrue(textViews(rule.activity.window.decorView).any { it.trim() == "Agora voce acompanha tudo" })
        // The comment counter is found by its number and scrolled into view before the click.
        rule.onNodeWithText(post.commentCount.toString()).performScrollTo().performClick()
        rule.waitUntil(5_000) { nav.currentDestination?.route == "comment_screen/{postId}" }
        // postId arrives as a string navigation argument, hence "1" rather than 1.
        assertEquals("1", nav.currentBackStackEntry?.arguments?.getString("postId"))
    }

    @Test
    fun commentsAreListedAddedAndOwnOnesDeleted() {
        // -1 means onCommentCountChange has not been called yet.
        var count = -1
        rule.setContent {
            nav = rememberNavController()
            // CommentScreen takes no view model argument, so the current Koin is provided to the
            // composition for its lookups.
            KoinContext(GlobalContext.get()) {
                NavHost(nav, "comments") {
                    composable("comments") { CommentScreen(navigator = nav, postId = 1L, onCommentCountChange = { count = it }) }
                }
            }
        }
        waitText("Muito bom!")
        // The list starts with one comment, reported through the callback.
        assertEquals(1, count)
        rule.onNode(hasSetTextAction()).performTextInput("Parabens a todos")
        rule.onNodeWithText(rule.activity.getString(R.string.send_text)).performClick()
        waitText("Parabens a todos")
        rule.waitUntil(5_000) { count == 2 }
        // only the user's own comment carries the delete icon
        rule.onNode(hasClickAction() and hasAnyAncestor(hasScrollToNodeAction())).performClick()
        // The deletion counts as done only when the new text has left the tree and the count is
        // back to one, while the other comment is still shown.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Parabens a todos").fetchSemanticsNodes().isEmpty() }
        rule.waitUntil(5_000) { count == 1 }
        rule.onNodeWithText("Muito bom!").assertIsDisplayed()
    }

    @Test
    fun announcementsNewestFirstAndReadingOneMarksItRead() {
        val vm = GlobalContext.get().get<AnnouncementsViewModel>()
        rule.setContent {
            nav = rememberNavController()
            NavHost(nav, "announcements") { composable("announcements") { AnnouncementScreen(navController = nav, viewModel = vm) } }
        }
        waitText("Atualize seus dados")
        // Ids 2, 1 and 3 give the newest-first order the view model is expected to expose.
        assertEquals(listOf(2, 1, 3), vm.state.value.announcements.map { it.id })
        rule.onNodeWithText("Atualize seus dados").performClick()
        waitText("Mantenha seu e-mail e telefone atualizados no perfil.")
        // Opening the announcement must record the read on the server; the poll waits until readBy
        // of the first stored announcement contains 1.
        awaitMain {
            synchronized(stub.server.state()) {
                stub.server.state().getAsJsonArray("announcements")[0].asJsonObject.getAsJsonArray("readBy").contains(JsonPrimitive(1))
            }
        }
        // the bell's unread count follows
        val home = GlobalContext.get().get<HomeViewModel>()
        awaitMain { home.uiState.value.feeds?.isNotEmpty() == true }
        // After OpenNotifications, the unread counter is expected to reach 1, reflecting the
        // announcement read above.
        home.dispatch(br.com.zenvolin.meuatacadao.feature.home.state.HomeAction.OpenNotifications)
        awaitMain { home.uiState.value.qtAnnouncements.qtUnreadAnnouncements == 1 }
    }
}
