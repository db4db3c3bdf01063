/*
 * Drives the home screen: one StateFlow of HomeUiState is exposed to the UI, and every change goes
 * through state.update. Screen actions enter through sendIntent into an unbounded channel and are
 * handled one at a time in handleIntents. Location and navigation effects travel through a second
 * channel to handleLocalDataIntents. Most handlers start a repository flow and collect it with a
 * collector object built from this view model, and many are awaited, so the next action waits for
 * them to finish. A locally stored remember-me timestamp gates the personal-data check, and
 * clock-ins are written to offline storage before syncing.
 */
package br.com.zenvolin.meuatacadao.feature.home.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.zenvolin.meuatacadao.commons.extensions.formatDate
import br.com.zenvolin.meuatacadao.commons.extensions.getHourMinute
import br.com.zenvolin.meuatacadao.commons.workmanager.OfflineClockInRepository
import br.com.zenvolin.meuatacadao.design.components.feedback.repository.FeedbackRepository
import br.com.zenvolin.meuatacadao.feature.home.mapper.toLastClockIn
import br.com.zenvolin.meuatacadao.feature.home.model.ClockIn
import br.com.zenvolin.meuatacadao.feature.home.model.Feed
import br.com.zenvolin.meuatacadao.feature.home.repository.HomeRepository
import br.com.zenvolin.meuatacadao.feature.home.state.HomeAction
import br.com.zenvolin.meuatacadao.feature.home.state.HomeEffect
import br.com.zenvolin.meuatacadao.feature.home.state.HomeUiState
import br.com.zenvolin.meuatacadao.feature.profile.model.PasswordAlert
import br.com.zenvolin.meuatacadao.feature.profile.model.PersonalDataDto
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Date

class HomeViewModel(
    private val homeRepository: HomeRepository,
    private val offlineClockInRepository: OfflineClockInRepository,
    private val feedbackRepository: FeedbackRepository
) : ViewModel() {

    /**
     * Unlimited capacity means send never suspends, so actions queue up while a slow handler is
     * still awaiting its repository call.
     */
    private val intents: Channel<HomeAction> = Channel(Channel.UNLIMITED)
    /**
     * With rendezvous capacity each send suspends until handleLocalDataIntents takes the effect,
     * which is why sendLocalDataIntent sends from its own coroutine.
     */
    private val localDataIntents: Channel<HomeEffect> = Channel(Channel.RENDEZVOUS)

    /**
     * hideFeedback starts as false until the stored preference is loaded through getHideFeedback.
     */
    private val state = MutableStateFlow(HomeUiState(hideFeedback = false))

    val uiState: StateFlow<HomeUiState> = state.asStateFlow()

    init {
        // Both consumers are started before the first actions are sent, so the initial feed page,
        // the token update and the personal-data check are picked up from the channels.
        handleIntents()
        handleLocalDataIntents()
        sendIntent(HomeAction.GetFeedPaginationList())
        sendIntent(HomeAction.Retry)
        sendIntent(HomeAction.Back)
    }

    /**
     * Returns a Deferred so callers can await it. The flow's results are handed to a collector
     * that receives this view model.
     */
    private fun getClockInPermissionAsync() = viewModelScope.async {
        homeRepository.getClockInPermission()
            .collect(HasClockInPermissionCollector(this@HomeViewModel))
    }

    private fun getFeatureToggleAsync(key: String) = viewModelScope.async {
        homeRepository.getFeatureToggle(key)
            .collect(FeatureToggleCollector(this@HomeViewModel))
    }

    private fun getQtAnnouncementsAsync() = viewModelScope.async {
        homeRepository.getQtAnnouncements()
            .collect(ProfileStateCollector(this@HomeViewModel))
    }

    /**
     * With a save made 25 hours ago, diff is 90,000,000 ms, which is above 86,400,000, so this
     * returns true. A save exactly 24 hours old returns false because the test is strict.
     */
    private fun isRememberMeExpired(): Boolean {
        val savedRememberMe = AppUtils.getLastRememberMeLaterUpdatePersonalData()
        if (savedRememberMe == -1L) return true // Sem valor salvo oportunizar a atualização dos dados
        val now = System.currentTimeMillis()
        val diff = now - savedRememberMe
        val oneDayMillis = 24L * 60L * 60L * 1000L
        return diff > oneDayMillis
    }


    private fun getPersonalData() = viewModelScope.async {
        homeRepository.getPersonalData()
            .collect(ProfileDataCollector(this@HomeViewModel))
    }

    /**
     * Loads every offline clock-in into clockInList in its own coroutine, so the caller does not
     * wait.
     */
    private fun getAllClockIn() {
        viewModelScope.launch {
            state.update { it.copy(clockInList = offlineClockInRepository.getAllClockIns()) }
        }
    }

    private fun getAllLastClockIn() {
        viewModelScope.launch {
            state.update {
                it.copy(lastClockInList = offlineClockInRepository.getAllLastClockIns())
            }
        }
    }

    private fun setRememberMeLaterTimeAlertPassword(id: Long) = viewModelScope.async {
        homeRepository.setRememberMeLaterPassword(id)
            .collect(SessionCollector(this@HomeViewModel))
    }

    /**
     * page defaults to 1 and size to 5. reset and page are passed to the collector together with
     * the result.
     */
    private fun getFeedPaginationList(page: Int = 1, size: Int = 5, reset: Boolean) =
        viewModelScope.async {
            homeRepository.getFeedPaginationList(page, size)
                .collect(FeedPaginationCollector(this@HomeViewModel, reset, page))
        }

    /**
     * Launched rather than async, so the LikePost branch returns at once and later actions are not
     * held up by it.
     */
    private fun likeByPostId(id: Int, liked: Boolean): Job =
        viewModelScope.launch {
            homeRepository.likeByPostId(id)
                .collect(QuantityUpdateCollector(this@HomeViewModel, id, liked))
        }

    private fun getHideFeedback() {
        viewModelScope.launch {
            feedbackRepository.loadFeedbackPreferences()
                .collect(HideFeedbackCollector(this@HomeViewModel))
        }
    }

    /**
     * The timestamp is saved right away, while hiding the dialog is launched separately. Once the
     * timestamp is saved, isRememberMeExpired returns false for the next 24 hours.
     */
    private fun setRememberMeLaterTime() {
        viewModelScope.launch {
            state.update { it.copy(showUpdatePersonalData = false) }
        }
        AppUtils.setLastRememberMeLaterUpdatePersonalData(System.currentTimeMillis())
    }

    /**
     * Public so the UI can hide the clock-in dialog directly, without going through the intent
     * channel.
     */
    fun clearFlags() {
        state.update { it.copy(showClockInDialog = false) }
    }

    /**
     * Runs in its own coroutine, so the Refresh branch returns at once and other actions keep
     * flowing during the refresh.
     */
    private fun refresh() {
        viewModelScope.launch {
            // Clears the list and the selected feed first, so the UI shows the refreshing state
            // instead of stale posts.
            state.update { it.copy(feeds = emptyList(), isRefreshing = true, feedById = null) }
            // Not awaited, so the feedback preference loads in parallel with the steps below.
            getHideFeedback()
            // The following calls are awaited one by one, so permission, the feature toggle, the
            // first feed page and the announcements are fetched in sequence.
            getClockInPermissionAsync().await()
            getFeatureToggleAsync("filial").await()
            getFeedPaginationList(reset = false).await()
            getQtAnnouncementsAsync().await()
            // The user record is fetched only when the remember-me timestamp is missing or older
            // than a day.
            if (isRememberMeExpired()) validateIfNeedUpdatePersonalData().await()
            // isRefreshing is cleared only after every awaited step above has completed.
            state.update { it.copy(isRefreshing = false) }
        }
    }

    private fun resetDialog() {
        viewModelScope.launch {
            state.update { it.copy(showUpdatePersonalData = false, showPasswordAlert = false) }
        }
    }

    /**
     * Each call launches a coroutine to send. Because the channel is unlimited, the send itself
     * does not suspend.
     */
    fun sendIntent(intent: HomeAction) {
        viewModelScope.launch { intents.send(intent) }
    }

    private fun isClockInAllowed(featureOn: Int?, hasPermission: Int?): Boolean {
        return isRememberMeExpired() && (featureOn == 1 || hasPermission == 1)
    }

    fun sendLocalDataIntent(intent: HomeEffect) {
        viewModelScope.launch {
            localDataIntents.send(intent)
        }
    }

    /**
     * Each branch calls a method that launches its own coroutine, so this loop does not wait on
     * storage.
     */
    private fun handleLocalDataIntents() {
        localDataIntents.receiveAsFlow().onEach {
            when (it) {
                is HomeEffect.NavigateBack -> getAllClockIn()
                is HomeEffect.ShowMap -> getAllLastClockIn()
                is HomeEffect.Location -> {
                    insertClockIn(it.latitude, it.longitude)
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * onEach handles one action at a time, and while a branch awaits a Deferred, later actions
     * stay in the channel. Branches that only launch work, such as refresh, likes, feedback and
     * token, return at once.
     */
    private fun handleIntents() {
        intents.receiveAsFlow().onEach { action ->
            when (action) {
                is HomeAction.ClockIn -> getClockInPermissionAsync().await()
                is HomeAction.ClearError -> {
                    state.update { it.copy(error = -1) }
                }

                is HomeAction.ChangeType -> {
                    // The action's type is used as the feature-toggle key, while refresh always
                    // uses the key "filial".
                    getFeatureToggleAsync(action.type).await()
                }

                is HomeAction.DismissAlert -> resetDialog()

                is HomeAction.RememberMeLater -> {
                    setRememberMeLaterTime()
                }

                is HomeAction.LoadNextPage -> {
                    // A next page is requested only if hasNextPage is true and currentPage has not
                    // reached totalPages. With currentPage 2, totalPages 5 and hasNextPage true,
                    // page 3 is fetched with reset false. At currentPage 5 nothing is requested,
                    // even if hasNextPage is still true.
                    val pagination = state.value.feedPagination
                    if (pagination.hasNextPage && pagination.currentPage != pagination.totalPages) {
                        getFeedPaginationList(page = pagination.currentPage + 1, reset = false).await()
                    }
                }

                is HomeAction.OpenFeedback -> getHideFeedback()

                is HomeAction.OpenNotifications -> {
                    getQtAnnouncementsAsync().await()
                }

                is HomeAction.OpenProfile -> {
                    getPersonalData().await()
                }

                is HomeAction.Refresh -> {
                    refresh()
                }

                is HomeAction.GetFeedPaginationList -> {
                    getFeedPaginationList(action.page, action.size, false).await()
                }

                is HomeAction.LikePost -> likeByPostId(action.postId, action.liked)

                is HomeAction.Toggle -> state.update { it.copy(hideFeedback = action.enabled) }

                is HomeAction.FeedPosition -> {
                    updateItemLikes(action.feedId.toInt(), action.position)
                }

                is HomeAction.RememberMeLaterPassword -> {
                    setRememberMeLaterTimeAlertPassword(action.id).await()
                }

                is HomeAction.UpdateFeedItem -> {
                    selectFeedById(action.position)
                }

                is HomeAction.Back -> {
                    // This is the same gate as in refresh: the user record is fetched only when
                    // the remember-me timestamp is missing or more than a day old.
                    if (isRememberMeExpired()) {
                        validateIfNeedUpdatePersonalData().await()
                    }
                }

                is HomeAction.UpdatePersonalData -> {
                    // Awaited, so later actions wait until the update's flow has been fully
                    // collected.
                    updatePersonalData(action.personalData).await()
                }

                is HomeAction.Retry -> updateFirebaseToken()
            }
        }.launchIn(viewModelScope)
    }

    /**
     * The date string as yyyy-MM-dd and the hour-minute text are both derived from the same Date,
     * so they always describe the same instant as dateTime.
     */
    private fun insertClockIn(latitude: Double, longitude: Double) {
        val now = Date()
        val clockIn = ClockIn(
            id = 0L,
            latitude = latitude,
            longitude = longitude,
            dateTime = now,
            date = formatDate(now, "yyyy-MM-dd", "yyyy-MM-dd"),
            time = getHourMinute(now)
        )
        viewModelScope.launch {
            // An insertedId of -1 is treated as a failed insert.
            val insertedId = offlineClockInRepository.insertClockIn(clockIn)
            // The last clock-in is replaced and the map list reloaded only after a successful
            // insert. The sync below still runs either way.
            if (insertedId != -1L) {
                offlineClockInRepository.deleteAllLastClockIn()
                // Built from the id the insert returned.
                val lastClockIn = clockIn.toLastClockIn(insertedId)
                offlineClockInRepository.insertLastClockIn(lastClockIn)
                getAllLastClockIn()
            }
            // On success isClockInAllowed takes the reported result. On error quantityClockInSaved
            // takes the reported quantity. A failure leaves the state unchanged.
            offlineClockInRepository.syncClockIn(
                successAction = { result -> state.update { it.copy(isClockInAllowed = result) } },
                failureAction = { },
                errorAction = { quantity -> state.update { it.copy(quantityClockInSaved = quantity) } }
            )
        }
    }

    private fun updateLastClockInTime(
        alertBd: Int?,
        alertList: ArrayList<PasswordAlert>?
    ): Boolean {
        val newAlert = alertBd?.let { b ->
            alertList?.findLast { (it.alertDay ?: -1L) >= b.toLong() }?.also {
                state.update { s ->
                    s.copy(
                        intervalAlertExpire = it.alertDay ?: Long.MAX_VALUE
                    )
                }
            }
        }
        return newAlert?.silenced == false
    }

    private fun selectFeedById(id: Int) {
        // When no feed has this id, or feeds is null, feedById
        // becomes null.
        val feed = state.value.feeds?.firstOrNull { it.id == id }
        state.update {
            it.copy(feedById = feed)
        }
    }

    /**
     * Rebuilds the feed list, setting likedCount only on the item whose id matches, while other
     * items keep their instance. A null feeds list becomes an empty list.
     */
    private fun updateItemLikes(id: Int, qtLikes: Int) {
        val item = state.value.feeds?.map {
            if (it.id == id) {
                it.copy(likedCount = qtLikes)
            } else {
                it
            }
        } ?: emptyList()

        state.update { it.copy(feeds = item) }
    }

    /**
     * The Retry branch does not wait for the token flow to finish.
     */
    private fun updateFirebaseToken() {
        viewModelScope.launch {
            homeRepository.getFirebaseToken().collect(TokenSaveCollector(this@HomeViewModel))
        }
    }

    private fun updatePersonalData(personalData: PersonalDataDto) = viewModelScope.async {
        homeRepository.updatePersonalData(personalData)
            .collect(ProfileUpdateCollector(this@HomeViewModel))
    }

    /**
     * Fetches the current user and hands it to a collector. Callers await this only after
     * isRememberMeExpired returns true.
     */
    private fun validateIfNeedUpdatePersonalData() = viewModelScope.async {
        homeRepository.getUserMe().collect(PasswordStatusCollector(this@HomeViewModel))
    }

    private fun distinctById(list: List<Feed>): List<Feed> {
        val seen = HashSet<Int>()
        val out = ArrayList<Feed>()
        for (item in list) {
            if (seen.add(item.id)) {
                out.add(item)
            }
        }
        return out
    }

    companion object
}
