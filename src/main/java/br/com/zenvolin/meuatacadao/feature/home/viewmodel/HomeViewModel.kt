package br.com.zenvolin.meuatacadao.feature.home.viewmodel

import br.com.zenvolin.meuatacadao.HideFeedback
import br.com.zenvolin.meuatacadao.Token
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.feature.home.model.Feed
import br.com.zenvolin.meuatacadao.feature.home.model.FeedPagination
import br.com.zenvolin.meuatacadao.feature.home.model.FeatureToggle
import br.com.zenvolin.meuatacadao.feature.home.model.QtAnnouncements
import br.com.zenvolin.meuatacadao.feature.home.repository.HomeRepository
import br.com.zenvolin.meuatacadao.feature.home.state.HomeUiState
import br.com.zenvolin.meuatacadao.feature.profile.model.PersonalDataDto
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class HomeViewModel(private val homeRepository: HomeRepository) {
    companion object {
        private const val MODE_LOAD_MORE = 1

        class CategoryListCollector(
            private val viewModel: HomeViewModel,
            private val reset: Boolean,
            private val mode: Int
        ) : FlowCollector<ApiResult<FeedPagination>> {
            override suspend fun emit(result: ApiResult<FeedPagination>) {
                when (result) {
                    is ApiResult.Success -> {
                        val list = result.data?.feeds
                        // An empty or null page returns here and leaves pagination and feeds
                        // untouched, so even a reset request keeps the previous list.
                        if (list.isNullOrEmpty()) return

                        // Safe because a non-empty list above means data was non-null.
                        val pagination = result.data!!.pagination
                        // With reset the page replaces the list; otherwise it is appended and
                        // de-duplicated. Example: held ids [1, 2] plus page [2, 3] gives [1, 2,
                        // 3], keeping the earlier copy of 2.
                        viewModel.mutableUiState.update { state ->
                            state.copy(
                                pagination = pagination,
                                feeds = if (reset) viewModel.updateFeeds(list) else viewModel.updateFeeds(state.feeds.orEmpty() + list)
                            )
                        }
                    }
                    is ApiResult.Failure -> {
                        // Failure only records the code; the feeds and pagination already shown
                        // stay as they were.
                        viewModel.mutableUiState.update { state -> state.copy(error = result.code) }
                    }
                    is ApiResult.Loading -> {
                        // Mode 1 drives the main loading flag, any other mode the feed loading flag
                        viewModel.mutableUiState.update { state ->
                            state.copy(
                                isLoading = if (mode == MODE_LOAD_MORE) result.isSuccess else false,
                                isLoadingFeed = if (mode == MODE_LOAD_MORE) false else result.isSuccess
                            )
                        }
                    }
                    else -> Unit
                }
            }
        }

        class StateCollector(
            private val viewModel: HomeViewModel
        ) : FlowCollector<ApiResult<Unit>> {
            override suspend fun emit(result: ApiResult<Unit>) {
                when (result) {
                    is ApiResult.Failure -> viewModel.mutableUiState.update { state -> state.copy(error = result.code) }
                    is ApiResult.Loading -> viewModel.mutableUiState.update { state -> state.copy(isLoading = result.isSuccess) }
                    else -> viewModel.mutableUiState.update { state -> state.copy(disableLiked = true) }
                }
            }
        }

        class QuantityUpdateCollector(
            private val viewModel: HomeViewModel,
            private val feedId: Int,
            private val liked: Boolean
        ) : FlowCollector<ApiResult<Unit>> {
            override suspend fun emit(result: ApiResult<Unit>) {
                when (result) {
                    is ApiResult.Success -> {
                        // Only the feed with feedId changes, and its count moves by one in the
                        // liked direction. Example: likedCount 4 with liked true gives 5, with
                        // liked false gives 3. Null feeds become an empty list.
                        val feeds = viewModel.mutableUiState.value.feeds?.map { feed ->
                            if (feed.id == feedId) feed.copy(
                                liked = liked,
                                likedCount = feed.likedCount + if (liked) 1 else -1
                            ) else feed
                        }.orEmpty()
                        viewModel.mutableUiState.update { state -> state.copy(feeds = feeds) }
                    }
                    is ApiResult.Failure -> viewModel.mutableUiState.update { state -> state.copy(error = result.code) }
                    is ApiResult.Loading -> viewModel.mutableUiState.update { state -> state.copy(isLoading = result.isSuccess) }
                    else -> Unit
                }
            }
        }
    }

    object NoOpAction : () -> Unit {
        override fun invoke() = Unit
    }

    class ResetQuantityAction(private val viewModel: HomeViewModel) : () -> Unit {
        override fun invoke() {
            viewModel.mutableUiState.update { state -> state.copy(error = -1) }
        }
    }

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
        override suspend fun emit(result: ApiResult<Boolean>) {
            when (result) {
                is ApiResult.Success -> viewModel.mutableUiState.update { state -> state.copy(checkPermissions = result.data == true) }
                is ApiResult.Failure -> viewModel.mutableUiState.update { state -> state.copy(error = result.code) }
                is ApiResult.Loading -> viewModel.mutableUiState.update { state -> state.copy(isLoading = result.isSuccess) }
            }
        }
    }

    class TokenSaveCollector(
        private val viewModel: HomeViewModel
    ) : FlowCollector<Token> {
        override suspend fun emit(value: Token) {
            // Each emitted token is forwarded to the repository; the UI state is not touched.
            viewModel.homeRepository.sendFirebaseToken(value.token)
        }
    }

    class ProfileUpdateCollector(
        private val viewModel: HomeViewModel
    ) : FlowCollector<ApiResult<PersonalDataDto>> {
        override suspend fun emit(result: ApiResult<PersonalDataDto>) {
            when (result) {
                is ApiResult.Success -> viewModel.mutableUiState.update { state -> state.copy(currentUser = result.data, parsedData = true) }
                is ApiResult.Failure -> viewModel.mutableUiState.update { state -> state.copy(error = result.code) }
                else -> Unit
            }
        }
    }

    class ItemCollector(
        private val viewModel: HomeViewModel
    ) : FlowCollector<ApiResult<QtAnnouncements>> {
        override suspend fun emit(result: ApiResult<QtAnnouncements>) {
            when (result) {
                is ApiResult.Success -> viewModel.mutableUiState.update { state -> state.copy(currentAnnouncements = result.data ?: QtAnnouncements()) }
                is ApiResult.Failure -> viewModel.mutableUiState.update { state -> state.copy(error = result.code) }
                is ApiResult.Loading -> viewModel.mutableUiState.update { state -> state.copy(isLoading = result.isSuccess) }
            }
        }
    }

    class ProfileDataCollector(
        private val viewModel: HomeViewModel
    ) : FlowCollector<ApiResult<PersonalDataDto>> {
        override suspend fun emit(result: ApiResult<PersonalDataDto>) {
            when (result) {
                is ApiResult.Success -> viewModel.mutableUiState.update { state -> state.copy(currentUser = result.data) }
                is ApiResult.Failure -> viewModel.mutableUiState.update { state -> state.copy(error = result.code) }
                else -> Unit
            }
        }
    }

    class ProfileStateCollector(
        private val viewModel: HomeViewModel
    ) : FlowCollector<ApiResult<FeatureToggle>> {
        override suspend fun emit(result: ApiResult<FeatureToggle>) {
            when (result) {
                is ApiResult.Success -> {
                    // The AppUtils flags are written only when data is present. With null data
                    // they keep their earlier values while the state below gets a default
                    // FeatureToggle.
                    result.data?.let { permissions ->
                        AppUtils.setHasCheckpointPermission(permissions.controlAccessCheckpoint)
                        AppUtils.setIsHoleriteV2(permissions.controlHoleriteV2)
                    }
                    viewModel.mutableUiState.update { state -> state.copy(featureToggle = result.data ?: FeatureToggle()) }
                }
                is ApiResult.Failure -> viewModel.mutableUiState.update { state -> state.copy(error = result.code) }
                is ApiResult.Loading -> viewModel.mutableUiState.update { state -> state.copy(isLoading = result.isSuccess) }
            }
        }
    }

    class SwitchStateUpdater(
        private val viewModel: HomeViewModel
    ) : (Boolean) -> Unit {
        override fun invoke(value: Boolean) {
            // The switch value is written straight into isLoading.
            setSwitchState(value)
        }

        private fun setSwitchState(value: Boolean) {
            viewModel.mutableUiState.update { state -> state.copy(isLoading = value) }
        }
    }

    // UI
    private val mutableUiState: MutableStateFlow<HomeUiState> = MutableStateFlow(HomeUiState())

    /**
     * distinctBy keeps the first feed for each id and preserves order, so a later duplicate never
     * replaces an entry already in the list.
     */
    private fun updateFeeds(newFeeds: List<Feed>): List<Feed> {
        return newFeeds.distinctBy { it.id }
    }
}
