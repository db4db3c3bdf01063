/*
 * Drives the home screen state: user actions arrive as HomeAction values on one queue, and
 * clock-in and map events arrive as HomeEffect values on a second channel. Each handler starts a
 * repository flow, and small FlowCollector classes write its results into the single HomeUiState
 * held in a MutableStateFlow. Awaited branches in the action loop run one after another, while
 * launched ones (refresh, likes, feedback preference, token upload) overlap with later actions.
 * Clock-ins are stored offline first, then synced, and the stored lists are reloaded into state. A
 * 24-hour window kept in AppUtils decides whether the personal-data check runs at startup, on Back
 * and on refresh.
 */
package br.com.zenvolin.meuatacadao.feature.home.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.zenvolin.meuatacadao.HideFeedback
import br.com.zenvolin.meuatacadao.Token
import br.com.zenvolin.meuatacadao.commons.extensions.formatDate
import br.com.zenvolin.meuatacadao.commons.extensions.getHourMinute
import br.com.zenvolin.meuatacadao.commons.workmanager.OfflineClockInRepository
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.design.components.feedback.repository.FeedbackRepository
import br.com.zenvolin.meuatacadao.feature.home.mapper.fromClockIn
import br.com.zenvolin.meuatacadao.feature.home.model.ClockIn
import br.com.zenvolin.meuatacadao.feature.home.model.FeatureToggle
import br.com.zenvolin.meuatacadao.feature.home.model.Feed
import br.com.zenvolin.meuatacadao.feature.home.model.FeedPagination
import br.com.zenvolin.meuatacadao.feature.home.model.QtAnnouncements
import br.com.zenvolin.meuatacadao.feature.home.repository.HomeRepository
import br.com.zenvolin.meuatacadao.feature.home.state.HomeAction
import br.com.zenvolin.meuatacadao.feature.home.state.HomeEffect
import br.com.zenvolin.meuatacadao.feature.home.state.HomeUiState
import br.com.zenvolin.meuatacadao.feature.profile.model.PasswordAlert
import br.com.zenvolin.meuatacadao.feature.profile.model.PersonalDataDto
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Results from the repositories reach the screen only as copies of the one HomeUiState value,
 * written by the collector classes below. The flows start only when init or a handler calls the
 * matching method.
 */
class HomeViewModel(
    private val homeRepository: HomeRepository,
    private val offlineClockInRepository: OfflineClockInRepository,
    private val feedbackRepository: FeedbackRepository
) : ViewModel() {

    /**
     * Unlimited buffer, so dispatch never waits. handleIntents takes actions one at a time in
     * send order, and an awaited branch holds back the next action until it finishes.
     */
    private val intents: Channel<HomeAction> = Channel(Channel.UNLIMITED)
    /**
     * Rendezvous channel: the coroutine launched by onEffect stays suspended until
     * handleLocalDataIntents takes the effect, so effects are handled one at a time in arrival
     * order. Each branch only launches work, so the handler does not wait for storage or sync to
     * finish.
     */
    private val localDataIntents: Channel<HomeEffect> = Channel(Channel.RENDEZVOUS)

    // UI
    internal val mutableUiState: MutableStateFlow<HomeUiState> = MutableStateFlow(HomeUiState(hideFeedback = false))

    /**
     * Read-only view for the UI; all writes go through mutableUiState.
     */
    val uiState: StateFlow<HomeUiState> = mutableUiState.asStateFlow()

    /**
     * Both loops are started before anything is dispatched. The three startup actions then queue
     * the first feed page, the Firebase token upload and, when the 24-hour window has run out, the
     * personal-data check.
     */
    init {
        handleIntents()
        handleLocalDataIntents()
        dispatch(HomeAction.GetFeedPaginationList())
        dispatch(HomeAction.Retry)
        dispatch(HomeAction.Back)
    }

    /**
     * Returns a Deferred so the action loop and refresh can await the whole flow, holding later
     * steps until permission, error and loading are written.
     */
    private fun getClockInPermissionAsync() = viewModelScope.async {
        homeRepository.getClockInPermission()
            .collect(LoadingStateCollector(this@HomeViewModel))
    }

    /**
     * The key picks which toggle set is fetched: refresh passes "filial", ChangeType passes its
     * type. A result also sets global AppUtils flags (see ProfileStateCollector).
     */
    private fun getFeatureToggleAsync(key: String) = viewModelScope.async {
        homeRepository.getFeatureToggle(key)
            .collect(ProfileStateCollector(this@HomeViewModel))
    }

    private fun getQtAnnouncementsAsync() = viewModelScope.async {
        homeRepository.getQtAnnouncements()
            .collect(ItemCollector(this@HomeViewModel))
    }

    /**
     * Reads the timestamp saved by setRememberMeLaterTime. Example: saved 25 hours ago gives a
     * diff above 86,400,000 ms and true; 23 hours ago gives false. A saved time in the future
     * makes diff negative and also gives false.
     */
    private fun isRememberMeExpired(): Boolean {
        val savedRememberMe = AppUtils.lastRememberMeLaterUpdatePersonalData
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
     * Loads the offline clock-ins into clockInList; runs after a NavigateBack effect and after a
     * successful sync.
     */
    private fun getAllClockIn() {
        viewModelScope.launch {
            mutableUiState.update { it.copy(clockInList = offlineClockInRepository.getAllClockIns()) }
        }
    }

    /**
     * Loads the last-clock-in list, used on a ShowMap effect and after each successful insert.
     */
    private fun getAllLastClockIn() {
        viewModelScope.launch {
            mutableUiState.update {
                it.copy(lastClockInList = offlineClockInRepository.getAllLastClockIns())
            }
        }
    }

    /**
     * StateCollector sets rememberLaterPassword on any result that is neither loading nor failure;
     * the id comes from the SetInterval action's interval.
     */
    private fun setRememberMeLaterTimeAlertPassword(id: Long) = viewModelScope.async {
        homeRepository.setRememberMeLaterPassword(id)
            .collect(StateCollector(this@HomeViewModel))
    }

    /**
     * reset tells CategoryListCollector whether to replace or append, and page also decides which
     * loading flag that collector drives.
     */
    private fun getFeedPaginationList(page: Int = 1, size: Int = 5, reset: Boolean) =
        viewModelScope.async {
            homeRepository.getFeedPaginationList(page, size)
                .collect(CategoryListCollector(this@HomeViewModel, reset, page))
        }

    /**
     * Launched rather than async, so the action loop does not wait for the like call. The liked
     * value passed here is what the feed item shows after success.
     */
    private fun likeByPostId(id: Int, liked: Boolean): Job =
        viewModelScope.launch {
            homeRepository.likeByPostId(id)
                .collect(QuantityUpdateCollector(this@HomeViewModel, id, liked))
        }

    /**
     * The preference flow is collected in its own coroutine, so refresh and OpenFeedback never
     * wait for it.
     */
    private fun getHideFeedback() {
        viewModelScope.launch {
            feedbackRepository.loadFeedbackPreferences()
                .collect(SessionCollector(this@HomeViewModel))
        }
    }

    /**
     * Saving the current time restarts the 24-hour window, so isRememberMeExpired stays false for
     * the next day and the personal-data check is skipped; the dialog flag is cleared as well.
     */
    private fun setRememberMeLaterTime() {
        viewModelScope.launch {
            mutableUiState.update { it.copy(needUpdatePersonalData = false) }
        }
        AppUtils.lastRememberMeLaterUpdatePersonalData = System.currentTimeMillis()
    }

    /**
     * Called directly rather than through the action queue, so it takes effect at once.
     */
    fun clearPasswordAlert() {
        mutableUiState.update { it.copy(showAlertChangePassword = false) }
    }

    /**
     * Runs in its own coroutine, so the Refresh branch returns at once and later actions are
     * handled while these steps are still running. Feeds are cleared first, so the page-1 load
     * with reset false appends to an empty list.
     */
    private fun refresh() {
        viewModelScope.launch {
            mutableUiState.update { it.copy(feeds = emptyList(), isRefreshing = true, feedById = null) }
            getHideFeedback()
            // Each await finishes one flow before the next starts, so the loading flag written by
            // the collectors follows one request at a time. isRefreshing is cleared only after the
            // last step.
            getClockInPermissionAsync().await()
            getFeatureToggleAsync("filial").await()
            getFeedPaginationList(reset = false).await()
            getQtAnnouncementsAsync().await()
            if (isRememberMeExpired()) validateIfNeedUpdatePersonalData().await()
            mutableUiState.update { it.copy(isRefreshing = false) }
        }
    }

    /**
     * Clears all three dialog flags together, including personalDataUpdated, which
     * ProfileUpdateCollector sets.
     */
    private fun resetDialog() {
        viewModelScope.launch {
            mutableUiState.update { it.copy(needUpdatePersonalData = false, showAlertChangePassword = false, personalDataUpdated = false) }
        }
    }

    /**
     * Sending from a launched coroutine keeps dispatch callable from non-suspending UI code.
     */
    fun dispatch(intent: HomeAction) {
        viewModelScope.launch { intents.send(intent) }
    }

    /**
     * True only when the 24-hour window has run out and either status equals 1; a null status
     * counts as not 1. Example: expired, emailStatus 1, phoneStatus null gives true; not expired
     * gives false whatever the statuses.
     */
    internal fun needsPersonalDataUpdate(emailStatus: Int?, phoneStatus: Int?): Boolean {
        return isRememberMeExpired() && (emailStatus == 1 || phoneStatus == 1)
    }

    /**
     * The send suspends in its own coroutine until handleLocalDataIntents receives the effect.
     */
    fun onEffect(intent: HomeEffect) {
        viewModelScope.launch {
            localDataIntents.send(intent)
        }
    }

    private fun handleLocalDataIntents() {
        localDataIntents.receiveAsFlow().onEach {
            when (it) {
                is HomeEffect.NavigateBack -> getAllClockIn()
                is HomeEffect.ShowMap -> getAllLastClockIn()
                is HomeEffect.Location2 -> {
                    // Builds, stores and syncs a clock-in at these coordinates; see insertClockIn.
                    insertClockIn(it.latitude, it.longitude)
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Branches that await keep the loop from taking the next action until their flow completes.
     * Branches that only launch (Refresh, UpdateFeedItem, OpenFeedback, DismissAlert, Retry)
     * return at once.
     */
    private fun handleIntents() {
        intents.receiveAsFlow().onEach { action ->
            when (action) {
                is HomeAction.ClockIn -> getClockInPermissionAsync().await()
                is HomeAction.ClearError -> {
                    // Writes -1, the same value ResetQuantityAction writes.
                    mutableUiState.update { it.copy(error = -1) }
                }

                is HomeAction.ChangeType -> {
                    getFeatureToggleAsync(action.type).await()
                }

                is HomeAction.DismissAlert -> resetDialog()

                is HomeAction.Logout -> {
                    // Only restarts the personal-data reminder window.
                    setRememberMeLaterTime()
                }

                is HomeAction.OpenFeed -> {
                    // Loads the next page only while the stored pagination says more exist.
                    // Example: page 2 of 5 with hasNext true loads page 3; page 5 of 5 stops even
                    // if hasNext is still true.
                    val pagination = mutableUiState.value.pagination
                    if (pagination.hasNext && pagination.page != pagination.totalPages) {
                        getFeedPaginationList(page = pagination.page + 1, reset = false).await()
                    }
                }

                is HomeAction.OpenFeedback -> getHideFeedback()

                is HomeAction.OpenNotifications -> {
                    getQtAnnouncementsAsync().await()
                }

                is HomeAction.OpenProfile -> {
                    // The result lands in personalData via ProfileDataCollector, which ignores
                    // loading results.
                    getPersonalData().await()
                }

                is HomeAction.Refresh -> {
                    refresh()
                }

                is HomeAction.GetFeedPaginationList -> {
                    // Uses the page and size carried by the action and appends to the current
                    // feeds.
                    getFeedPaginationList(action.page, action.size, false).await()
                }

                is HomeAction.UpdateFeedItem -> likeByPostId(action.position, action.enabled)

                is HomeAction.Toggle -> mutableUiState.update { it.copy(hideFeedback = action.enabled) }

                is HomeAction.FeedPosition -> {
                    // Sets commentCount of the feed item whose id equals feedId to the action's
                    // position value (the count the comment screen reports).
                    updateCommentCount(action.feedId.toInt(), action.position)
                }

                is HomeAction.SetInterval -> {
                    setRememberMeLaterTimeAlertPassword(action.interval).await()
                }

                is HomeAction.SetPage -> {
                    // Matches the page value against feed ids, not list indexes.
                    selectFeedById(action.page)
                }

                is HomeAction.Back -> {
                    // Runs the personal-data check only when the window has run out; otherwise
                    // this action does nothing.
                    if (isRememberMeExpired()) {
                        validateIfNeedUpdatePersonalData().await()
                    }
                }

                is HomeAction.PersonalDataLoaded -> {
                    // Sends the edited data. On success the returned copy is stored and
                    // personalDataUpdated is set.
                    updatePersonalData(action.personalData).await()
                }

                is HomeAction.Retry -> updateFirebaseToken()
            }
        }.launchIn(viewModelScope)
    }

    /**
     * checkInDate, appointmentDate and appointmentTime all come from one Date instance, so they
     * describe the same moment.
     */
    private fun insertClockIn(latitude: Double, longitude: Double) {
        val now = Date()
        val clockIn = ClockIn(
            id = 0L,
            latitude = latitude,
            longitude = longitude,
            checkInDate = now,
            appointmentDate = now.formatDate("yyyy-MM-dd", "yyyy-MM-dd"),
            appointmentTime = now.getHourMinute()
        )
        // The insert, the last-clock-in replacement and the sync run in this order in one
        // coroutine, so the sync starts only after the new row is stored.
        viewModelScope.launch {
            val insertedId = offlineClockInRepository.insertClockIn(clockIn)
            // The last clock-in is replaced and the map list reloaded only after a successful
            // insert. The sync below still runs either way.
            if (insertedId != -1L) {
                offlineClockInRepository.deleteAllLastClockIns()
                // Built from the id the insert returned.
                val lastClockIn = clockIn.fromClockIn(insertedId)
                offlineClockInRepository.insertLastClockIn(lastClockIn)
                // Reloaded after the new row is in place, so lastClockInList shows the new point.
                getAllLastClockIn()
            }
            // A successful sync reloads the stored clock-ins, which it has cleared. Failure changes
            // no state.
            offlineClockInRepository.syncClockIn(
                isLoading = { loading -> mutableUiState.update { it.copy(loading = loading) } },
                success = { getAllClockIn() },
                failure = { }
            )
        }
    }

    /**
     * Picks the last alert in the list whose alertDay (null read as -1) is at least alertBd. It
     * stores that alertDay as intervalAlertExpire and returns true only when such an alert exists
     * and silenced is false. Example: alertBd 5 with alertDays [10, 3, 7] picks the 7 entry. A
     * null alertBd or no match returns false and leaves intervalAlertExpire unchanged.
     */
    internal fun buildHasVisibleAlerts(
        alertBd: Int?,
        alertList: List<PasswordAlert>?
    ): Boolean {
        val newAlert = alertBd?.let { b ->
            alertList?.findLast { (it.alertDay ?: -1L) >= b.toLong() }?.also {
                mutableUiState.update { s ->
                    s.copy(
                        intervalAlertExpire = it.alertDay ?: Long.MAX_VALUE
                    )
                }
            }
        }
        return newAlert?.silenced == false
    }

    private fun selectFeedById(id: Int) {
        // feedById becomes null when no feed has this id or feeds is null.
        val feed = mutableUiState.value.feeds?.firstOrNull { it.id == id }
        mutableUiState.update {
            it.copy(feedById = feed)
        }
    }

    /**
     * Rebuilds the list with only the matching item changed. When feeds is null the result is an
     * empty list, not null.
     */
    private fun updateCommentCount(id: Int, commentCount: Int) {
        val feeds = mutableUiState.value.feeds?.map {
            if (it.id == id) {
                it.copy(commentCount = commentCount)
            } else {
                it
            }
        } ?: emptyList()

        mutableUiState.update { it.copy(feeds = feeds) }
    }

    /**
     * TokenSaveCollector passes the collected token to the repository. This coroutine is not
     * awaited, so the Retry branch returns at once.
     */
    private fun updateFirebaseToken() {
        viewModelScope.launch {
            homeRepository.getFirebaseToken().collect(TokenSaveCollector(this@HomeViewModel))
        }
    }

    /**
     * Async so the PersonalDataLoaded branch can await the upload before it takes the next action.
     */
    private fun updatePersonalData(personalData: PersonalDataDto) = viewModelScope.async {
        homeRepository.updatePersonalData(personalData)
            .collect(ProfileUpdateCollector(this@HomeViewModel))
    }

    /**
     * PasswordStatusCollector handles the result. Refresh and the Back branch await this only
     * after isRememberMeExpired returns true.
     */
    private fun validateIfNeedUpdatePersonalData() = viewModelScope.async {
        homeRepository.getUserMe().collect(PasswordStatusCollector(this@HomeViewModel))
    }

    companion object {
        /**
         * CategoryListCollector treats this page number as the first page when it sets the loading
         * flags.
         */
        private const val FIRST_PAGE = 1

        /**
         * Handles one feed page request. A success with null or empty feeds is dropped without
         * touching pagination, so the stored pagination stays at the last page that had items.
         * With reset false the page is appended to the current feeds and then de-duplicated by id.
         * Example: stored ids [1, 2, 3] plus page [3, 4] give [1, 2, 3, 4], with the stored item 3
         * kept.
         */
        class CategoryListCollector(
            private val viewModel: HomeViewModel,
            private val reset: Boolean,
            private val page: Int
        ) : FlowCollector<ApiResult<FeedPagination>> {
            override suspend fun emit(result: ApiResult<FeedPagination>) {
                when (result) {
                    is ApiResult.Success -> {
                        val list = result.data?.feeds
                        if (list.isNullOrEmpty()) return

                        // The !! holds because data cannot be null once list is non-empty.
                        val pagination = result.data!!.pagination
                        viewModel.mutableUiState.update { state ->
                            state.copy(
                                pagination = pagination,
                                feeds = if (reset) viewModel.updateFeeds(list) else viewModel.updateFeeds(state.feeds.orEmpty() + list)
                            )
                        }
                    }
                    is ApiResult.Failure -> {
                        viewModel.mutableUiState.update { state -> state.copy(error = result.code) }
                    }
                    is ApiResult.Loading -> {
                        // Page 1 drives the main loading flag, any other page the feed loading flag
                        viewModel.mutableUiState.update { state ->
                            state.copy(
                                loading = if (page == FIRST_PAGE) result.isSuccess else false,
                                showPagingLoading = if (page == FIRST_PAGE) false else result.isSuccess
                            )
                        }
                    }
                    else -> Unit
                }
            }
        }

        /**
         * Any result that is neither Failure nor Loading, Success included, sets
         * rememberLaterPassword to true.
         */
        class StateCollector(
            private val viewModel: HomeViewModel
        ) : FlowCollector<ApiResult<Unit>> {
            override suspend fun emit(result: ApiResult<Unit>) {
                when (result) {
                    is ApiResult.Failure -> viewModel.mutableUiState.update { state -> state.copy(error = result.code) }
                    is ApiResult.Loading -> viewModel.mutableUiState.update { state -> state.copy(loading = result.isSuccess) }
                    else -> viewModel.mutableUiState.update { state -> state.copy(rememberLaterPassword = true) }
                }
            }
        }

        /**
         * Applies the like locally after the server call succeeds: the matching item takes the
         * requested liked value and likedCount moves by one. Example: likedCount 10 becomes 11
         * with liked true, or 9 with liked false. A null feed list becomes empty.
         */
        class QuantityUpdateCollector(
            private val viewModel: HomeViewModel,
            private val feedId: Int,
            private val liked: Boolean
        ) : FlowCollector<ApiResult<Unit>> {
            override suspend fun emit(result: ApiResult<Unit>) {
                when (result) {
                    is ApiResult.Success -> {
                        val feeds = viewModel.mutableUiState.value.feeds?.map { feed ->
                            if (feed.id == feedId) feed.copy(
                                liked = liked,
                                likedCount = feed.likedCount + if (liked) 1 else -1
                            ) else feed
                        }.orEmpty()
                        viewModel.mutableUiState.update { state -> state.copy(feeds = feeds) }
                    }
                    is ApiResult.Failure -> viewModel.mutableUiState.update { state -> state.copy(error = result.code) }
                    is ApiResult.Loading -> viewModel.mutableUiState.update { state -> state.copy(loading = result.isSuccess) }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Action that does nothing when invoked.
     */
    object NoOpAction : () -> Unit {
        override fun invoke() = Unit
    }

    /**
     * Writes the same error reset as the ClearError action.
     */
    class ResetQuantityAction(private val viewModel: HomeViewModel) : () -> Unit {
        override fun invoke() {
            viewModel.mutableUiState.update { state -> state.copy(error = -1) }
        }
    }

    /**
     * Copies the stored hideFeedback preference into state on each emission.
     */
    class SessionCollector(
        private val viewModel: HomeViewModel
    ) : FlowCollector<HideFeedback> {
        override suspend fun emit(value: HideFeedback) {
            viewModel.mutableUiState.update { state -> state.copy(hideFeedback = value.hideFeedback) }
        }
    }

    class LoadingStateCollector(
        private val viewModel: HomeViewModel
    ) : FlowCollector<ApiResult<Boolean>> {
        /**
         * hasClockInPermission is true only when data is exactly true; null data counts as no
         * permission.
         */
        override suspend fun emit(result: ApiResult<Boolean>) {
            when (result) {
                is ApiResult.Success -> viewModel.mutableUiState.update { state -> state.copy(hasClockInPermission = result.data == true) }
                is ApiResult.Failure -> viewModel.mutableUiState.update { state -> state.copy(error = result.code) }
                is ApiResult.Loading -> viewModel.mutableUiState.update { state -> state.copy(loading = result.isSuccess) }
            }
        }
    }

    class TokenSaveCollector(
        private val viewModel: HomeViewModel
    ) : FlowCollector<Token?> {
        override suspend fun emit(value: Token?) {
            // Each emitted non-empty token is forwarded to the repository; the UI state is not
            // touched. A failed upload is dropped rather than ending the view model's scope.
            val token = value?.token.orEmpty()
            if (token.isNotEmpty()) runCatching { viewModel.homeRepository.sendFirebaseToken(token) }
        }
    }

    /**
     * Loading results are ignored, so this update never moves the loading flag.
     */
    class ProfileUpdateCollector(
        private val viewModel: HomeViewModel
    ) : FlowCollector<ApiResult<PersonalDataDto>> {
        override suspend fun emit(result: ApiResult<PersonalDataDto>) {
            when (result) {
                is ApiResult.Success -> viewModel.mutableUiState.update { state -> state.copy(personalData = result.data, personalDataUpdated = true) }
                is ApiResult.Failure -> viewModel.mutableUiState.update { state -> state.copy(error = result.code) }
                else -> Unit
            }
        }
    }

    class ItemCollector(
        private val viewModel: HomeViewModel
    ) : FlowCollector<ApiResult<QtAnnouncements>> {
        /**
         * Null data falls back to a default QtAnnouncements, so state never holds a null count
         * here.
         */
        override suspend fun emit(result: ApiResult<QtAnnouncements>) {
            when (result) {
                is ApiResult.Success -> viewModel.mutableUiState.update { state -> state.copy(qtAnnouncements = result.data ?: QtAnnouncements()) }
                is ApiResult.Failure -> viewModel.mutableUiState.update { state -> state.copy(error = result.code) }
                is ApiResult.Loading -> viewModel.mutableUiState.update { state -> state.copy(loading = result.isSuccess) }
            }
        }
    }

    class ProfileDataCollector(
        private val viewModel: HomeViewModel
    ) : FlowCollector<ApiResult<PersonalDataDto>> {
        /**
         * Success stores data as received, which may be null.
         */
        override suspend fun emit(result: ApiResult<PersonalDataDto>) {
            when (result) {
                is ApiResult.Success -> viewModel.mutableUiState.update { state -> state.copy(personalData = result.data) }
                is ApiResult.Failure -> viewModel.mutableUiState.update { state -> state.copy(error = result.code) }
                else -> Unit
            }
        }
    }

    class ProfileStateCollector(
        private val viewModel: HomeViewModel
    ) : FlowCollector<ApiResult<FeatureToggle>> {
        /**
         * The global AppUtils flags change only when data is non-null, while state falls back to a
         * default FeatureToggle on null. After an empty response the two can therefore differ.
         */
        override suspend fun emit(result: ApiResult<FeatureToggle>) {
            when (result) {
                is ApiResult.Success -> {
                    result.data?.let { permissions ->
                        AppUtils.hasCheckpointPermission = permissions.controlAccessCheckpoint
                        AppUtils.isHoleriteV2 = permissions.controlHoleriteV2
                    }
                    viewModel.mutableUiState.update { state -> state.copy(featureToggle = result.data ?: FeatureToggle()) }
                }
                is ApiResult.Failure -> viewModel.mutableUiState.update { state -> state.copy(error = result.code) }
                is ApiResult.Loading -> viewModel.mutableUiState.update { state -> state.copy(loading = result.isSuccess) }
            }
        }
    }

    /**
     * Function object that sets the loading flag to the given value.
     */
    class SwitchStateUpdater(
        private val viewModel: HomeViewModel
    ) : (Boolean) -> Unit {
        override fun invoke(value: Boolean) {
            setSwitchState(value)
        }

        private fun setSwitchState(value: Boolean) {
            viewModel.mutableUiState.update { state -> state.copy(loading = value) }
        }
    }

    /**
     * distinctBy keeps the first item for each id, so items already stored win over repeats from a
     * new page.
     */
    private fun updateFeeds(newFeeds: List<Feed>): List<Feed> {
        return newFeeds.distinctBy { it.id }
    }
}
