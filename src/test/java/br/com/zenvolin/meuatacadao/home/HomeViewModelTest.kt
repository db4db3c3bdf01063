/*
 * Exercises HomeViewModel against the StubSession server: each test first sets
 * AppUtils.lastRememberMeLaterUpdatePersonalData, then homeViewModel() logs in, takes the view
 * model from Koin's global container and waits until the first feed page has loaded. Tests then
 * dispatch HomeAction values and poll uiState with awaitMain until the expected state appears.
 * Where the outcome lives on the server, they read it back through stub.user(). A timestamp of now
 * keeps the personal-data prompt away from the feed tests, while -1 lets the prompt appear.
 */
package br.com.zenvolin.meuatacadao.home

import br.com.zenvolin.meuatacadao.Token
import br.com.zenvolin.meuatacadao.data.local.datastore.firebase.firebasePreferencesStore
import br.com.zenvolin.meuatacadao.feature.home.state.HomeAction
import br.com.zenvolin.meuatacadao.feature.home.viewmodel.HomeViewModel
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import br.com.zenvolin.meuatacadao.host.StubSession
import br.com.zenvolin.meuatacadao.host.StubSession.Companion.awaitMain
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import br.com.zenvolin.meuatacadao.host.PhoneHost
import org.robolectric.RuntimeEnvironment

@RunWith(PhoneHost::class)
class HomeViewModelTest {
    /**
     * JUnit rule that supplies login, the running server and the stored user record used by every
     * test here.
     */
    @get:Rule val stub = StubSession()

    /**
     * Login has to come first, because the view model loads the feed on creation. The wait needs
     * both a non-empty feed and loading false, so each test starts from the finished first page.
     */
    private fun homeViewModel(): HomeViewModel {
        stub.login()
        return GlobalContext.get().get<HomeViewModel>().also { vm ->
            awaitMain { vm.uiState.value.feeds?.isNotEmpty() == true && !vm.uiState.value.loading }
        }
    }

    /**
     * A null feed reads as an empty list, so assertions can compare ids without null checks.
     */
    private fun HomeViewModel.ids() = uiState.value.feeds.orEmpty().map { it.id }

    @Test
    fun feedLoadsFirstPageThenNextPageAndRefreshStartsOver() {
        // A recent timestamp keeps the personal-data prompt from showing during this test.
        AppUtils.lastRememberMeLaterUpdatePersonalData = System.currentTimeMillis()
        val vm = homeViewModel()
        // pinned post first, then newest first; 5 a page
        assertEquals(listOf(1, 5, 4, 3, 2), vm.ids())
        // OpenFeed loads the next page and appends it, so five posts plus one more gives six,
        // which is why the wait is on size 6.
        vm.dispatch(HomeAction.OpenFeed)
        awaitMain { vm.ids().size == 6 }
        assertEquals(6, vm.ids().last())
        // After that second page, pagination reports nothing further to load.
        assertFalse(vm.uiState.value.pagination.hasNext)
        // Refresh starts over from page one, so the list shrinks back to the same five ids.
        vm.dispatch(HomeAction.Refresh)
        awaitMain { !vm.uiState.value.isRefreshing && vm.ids().isNotEmpty() }
        assertEquals(listOf(1, 5, 4, 3, 2), vm.ids())
        // The unread announcement count arrives along with the feed.
        assertEquals(2, vm.uiState.value.qtAnnouncements.qtUnreadAnnouncements)
    }

    @Test
    fun likeThenUnlikeChangesThePostAndTheServer() {
        AppUtils.lastRememberMeLaterUpdatePersonalData = System.currentTimeMillis()
        val vm = homeViewModel()
        // The post is copied before liking, so its count serves as the baseline for both checks.
        val before = vm.uiState.value.feeds!!.first { it.id == 1 }
        assertFalse(before.liked)
        // UpdateFeedItem takes a post id and the new liked flag; liking raises the count by one.
        vm.dispatch(HomeAction.UpdateFeedItem(1, true))
        awaitMain { vm.uiState.value.feeds!!.first { it.id == 1 }.liked }
        assertEquals(before.likedCount + 1, vm.uiState.value.feeds!!.first { it.id == 1 }.likedCount)
        vm.dispatch(HomeAction.UpdateFeedItem(1, false))
        awaitMain { !vm.uiState.value.feeds!!.first { it.id == 1 }.liked }
        assertEquals(before.likedCount, vm.uiState.value.feeds!!.first { it.id == 1 }.likedCount)
        // Refresh reloads from the server, so an unchanged count after it shows the unlike reached
        // the server.
        vm.dispatch(HomeAction.Refresh)
        awaitMain { !vm.uiState.value.isRefreshing && vm.ids().isNotEmpty() }
        assertEquals(before.likedCount, vm.uiState.value.feeds!!.first { it.id == 1 }.likedCount)
    }

    @Test
    fun selectingAPostNotInTheListLeavesNoSelection() {
        AppUtils.lastRememberMeLaterUpdatePersonalData = System.currentTimeMillis()
        val vm = homeViewModel()
        // SetPage is given a post id here and selects that post into feedById.
        vm.dispatch(HomeAction.SetPage(2))
        awaitMain { vm.uiState.value.feedById?.id == 2 }
        // An id that is absent from the list clears the selection instead of keeping post 2.
        vm.dispatch(HomeAction.SetPage(999))
        awaitMain { vm.uiState.value.feedById == null }
        // the intent loop still runs
        vm.dispatch(HomeAction.SetPage(3))
        awaitMain { vm.uiState.value.feedById?.id == 3 }
    }

    @Test
    fun personalDataPromptUpdatesNowOrRemindsLater() {
        // A value of -1 makes the personal-data prompt due on load.
        AppUtils.lastRememberMeLaterUpdatePersonalData = -1L
        val vm = homeViewModel()
        awaitMain { vm.uiState.value.needUpdatePersonalData }
        // update now: loads the personal data, then saves the edited copy
        vm.dispatch(HomeAction.OpenProfile)
        awaitMain { vm.uiState.value.personalData != null }
        val data = vm.uiState.value.personalData!!
        // Dispatching PersonalDataLoaded with an edited copy and both updated flags set makes the
        // view model save it.
        vm.dispatch(HomeAction.PersonalDataLoaded(data.copy(email2 = "ana@pessoal.example", phoneDdd = "21", phoneNumber = "912345678",
            updatedEmail = true, updatedPhone = true)))
        awaitMain { vm.uiState.value.personalDataUpdated }
        // The saved e-mail must show up in the server's user record.
        assertTrue(stub.user().toString().contains("ana@pessoal.example"))
        // remind later: hidden, and not asked again within 24 h
        vm.dispatch(HomeAction.Logout)
        awaitMain { !vm.uiState.value.needUpdatePersonalData }
        // The stamp must be within the last minute.
        assertTrue(System.currentTimeMillis() - AppUtils.lastRememberMeLaterUpdatePersonalData < 60_000)
        // A refresh after the snooze must not bring the prompt back.
        vm.dispatch(HomeAction.Refresh)
        awaitMain { !vm.uiState.value.isRefreshing && vm.ids().isNotEmpty() }
        assertFalse(vm.uiState.value.needUpdatePersonalData)
    }

    @Test
    fun messagingTokenIsUploaded() {
        AppUtils.lastRememberMeLaterUpdatePersonalData = System.currentTimeMillis()
        runBlocking {
            // The token is written to the DataStore before the view model exists, so its startup
            // upload sends this value.
            RuntimeEnvironment.getApplication().firebasePreferencesStore.updateData { it.toBuilder().setToken("fcm-token-1").build() }
        }
        homeViewModel()
        awaitMain { stub.user().get("firebaseToken")?.asString == "fcm-token-1" }
    }

    @Test
    fun featureTogglesAreStoredForTheHeaderAndTheApp() {
        AppUtils.lastRememberMeLaterUpdatePersonalData = System.currentTimeMillis()
        // Starting from false proves that loading the toggles set the flag.
        AppUtils.hasCheckpointPermission = false
        val vm = homeViewModel()
        // ChangeType with this value loads the feature toggles into both uiState and AppUtils.
        vm.dispatch(HomeAction.ChangeType("filial"))
        awaitMain { vm.uiState.value.featureToggle.controlAccessTransportTicket }
        assertTrue(vm.uiState.value.featureToggle.controlAccessVacation)
        assertTrue(AppUtils.hasCheckpointPermission)
        // ClockIn leads to hasClockInPermission becoming true.
        vm.dispatch(HomeAction.ClockIn)
        awaitMain { vm.uiState.value.hasClockInPermission }
    }

    @Test
    fun failedPageKeepsTheFeedAndReportsTheError() {
        AppUtils.lastRememberMeLaterUpdatePersonalData = System.currentTimeMillis()
        val vm = homeViewModel()
        assertNull(vm.uiState.value.error)
        // Stopping the server makes the page-2 request fail.
        stub.server.stop()
        vm.dispatch(HomeAction.GetFeedPaginationList(page = 2))
        awaitMain { vm.uiState.value.error != null }
        // After the failure the first page stays as it was.
        assertEquals(listOf(1, 5, 4, 3, 2), vm.ids())
    }
}
