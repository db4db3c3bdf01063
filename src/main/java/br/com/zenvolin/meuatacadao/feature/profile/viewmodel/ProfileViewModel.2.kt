package br.com.zenvolin.meuatacadao.feature.profile.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.design.components.feedback.repository.FeedbackRepository
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.feature.profile.model.FeatureToggle
import br.com.zenvolin.meuatacadao.feature.profile.model.PersonalDataDto
import br.com.zenvolin.meuatacadao.feature.profile.model.UserProfile
import br.com.zenvolin.meuatacadao.feature.profile.repository.ProfileRepository
import br.com.zenvolin.meuatacadao.feature.profile.state.ProfileEvent
import br.com.zenvolin.meuatacadao.feature.profile.state.ProfileUiState
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import java.io.File
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProfileViewModel(
    private val profileRepository: ProfileRepository,
    private val feedbackRepository: FeedbackRepository,
) : ViewModel() {

    /* ---------- intent channel ---------- */
    private val intentChannel = Channel<ProfileEvent>(Channel.UNLIMITED)

    /* ---------- state ---------- */
    private val mutableState = MutableStateFlow(ProfileUiState(loading = false))
    val state: StateFlow<ProfileUiState> = mutableState.asStateFlow()

    init {
        handleIntents()

    }

    private fun getUser() {
        viewModelScope.launch {
            profileRepository.getUserMe().collect {
                when (it) {
                    is ApiResult.Success -> mutableState.update { successState ->
                        val user = it.data ?: UserProfile()
                        successState.copy(
                            user = user,
                            msgPasswordExpire = buildPasswordExpiryMessage(user.expireDays),
                            msgPasswordExpireColor = resolveStatusColor(user),
                            needUpdatePersonalData = shouldShowPasswordWarning(
                                user.statusUpdateEmail,
                                user.statusUpdatePhone
                            )
                        )
                    }

                    is ApiResult.Failure -> mutableState.update { failureState ->
                        failureState.copy(error = it.code)
                    }

                    is ApiResult.Loading -> mutableState.update { successState ->
                        successState.copy(loading = it.isSuccess)
                    }
                }
            }
        }
    }

    private fun getUserProfile() {
        viewModelScope.launch {
            profileRepository.getPersonalData()
                .collect { result ->
                    when (result) {
                        is ApiResult.Success -> mutableState.update { state ->
                            state.copy(
                                userProfile = result.data
                            )
                        }

                        is ApiResult.Failure -> mutableState.update { state ->
                            state.copy(
                                error = result.code,
                            )
                        }

                        is ApiResult.Loading -> mutableState.update { state ->
                            state.copy(loading = result.isSuccess)
                        }
                    }
                }

        }
    }

    /* ---------- intent handling ---------- */
    private fun handleIntents() {
        // Intents are handled one at a time in arrival order. PersonalDataUpdate is awaited, so
        // later intents wait in the unlimited channel until that update's flow completes.
        // ClearError resets error to -1.
        intentChannel.receiveAsFlow()
            .onEach { intent ->
                when (intent) {
                    is ProfileEvent.GetUserProfile -> getUserProfile()
                    is ProfileEvent.GetFeatureToggle -> getFeatureToggle(intent.type)
                    is ProfileEvent.GetHideFeedback -> getHideFeedback()
                    is ProfileEvent.GetUser -> getUser()
                    is ProfileEvent.SetLoading -> mutableState.update { state ->
                        state.copy(loading = intent.loading)
                    }
                    is ProfileEvent.UpdateProfilePhoto -> updateProfilePhoto(intent.file)
                    is ProfileEvent.ClearError -> mutableState.update { state ->
                        state.copy(error = -1)
                    }
                    is ProfileEvent.PersonalDataUpdate -> updatePersonalData(intent.personalData).await()
                    is ProfileEvent.RememberMeLater -> setRememberMeLaterTime()
                    is ProfileEvent.ResetDialog -> resetDialog()
                }
            }
            .launchIn(viewModelScope)
    }

    // True when "remind me later" was never chosen or was chosen more than a day ago.
    private fun isRememberMeDue(): Boolean {
        val last = AppUtils.lastRememberMeLaterUpdatePersonalData
        // -1L means "remind me later" has never been chosen.
        if (last == -1L) {
            return true
        }
        val now = System.currentTimeMillis()
        // The comparison is strict. A choice made exactly 86,400,000 ms ago is not yet due, while
        // one made 25 h ago (90,000,000 ms) is.
        if (now - last > MILLIS_IN_24H) {
            return true
        }
        return false
    }

    /**
     * Both flags are cleared together, so the update dialog and the success state close at once.
     */
    private fun resetDialog() {
        viewModelScope.launch {
                mutableState.update { state ->
                    state.copy(needUpdatePersonalData = false, personalDataUpdated = false)
                }
        }

    }
    fun sendIntent(intent: ProfileEvent) {
        viewModelScope.launch {
            // With an unlimited channel, send never suspends. The launch only provides a coroutine
            // to call it from.
            intentChannel.send(intent)
        }
    }

    /**
     * This returns false while the remind-later window is open, even if a status is 1. Otherwise a
     * value of 1 on either email or phone turns the warning on, and nulls turn it off.
     */
    private fun shouldShowPasswordWarning(statusUpdateEmail: Int?, statusUpdatePhone: Int?): Boolean {
        if(!isRememberMeDue()){
            return false
        }
        return when {
            statusUpdateEmail == 1 -> {
                true
            }

            statusUpdatePhone == 1 -> {
                true
            }

            else -> {
                return false
            }

        }
    }

    private fun setRememberMeLaterTime(){
        viewModelScope.launch {
            mutableState.update { state ->
                state.copy(needUpdatePersonalData = false)
            }

        }
        // The timestamp is written at once, outside the launched state update, so the next
        // isRememberMeDue check already sees it.
        AppUtils.lastRememberMeLaterUpdatePersonalData = System.currentTimeMillis()
    }
    /* ---------- actions ---------- */
    private fun updatePersonalData(personalData: PersonalDataDto)= viewModelScope.async{
        profileRepository.updatePersonalData(personalData).collect { result ->
            when (result) {
                is ApiResult.Success -> {
                    mutableState.update { state ->
                        state.copy(
                            personalDataUpdated = true,
                            userProfile = result.data,
                        )
                    }

                }

                is ApiResult.Failure -> {
                    mutableState.update { state ->
                        state.copy(
                            error = result.code,
                        )
                    }
                }

                else -> {  }
            }
        }
    }

    private fun updateProfilePhoto(file: File) {
        viewModelScope.launch {
            profileRepository.updateProfilePhoto(file).collect {
                when (it) {
                    is ApiResult.Success -> {
                        // After a successful upload the user is fetched again, so state.user shows
                        // the server's data.
                        getUser()
                    }

                    is ApiResult.Failure -> mutableState.update { failureState ->
                        failureState.copy(error = it.code)
                    }

                    is ApiResult.Loading -> mutableState.update { successState ->
                        successState.copy(loadingBlackout = it.isSuccess)
                    }
                }
            }
        }
    }

    private fun getFeatureToggle(type: String) {
        viewModelScope.launch {
            profileRepository.getFeatureToggle(type).collect {
                when (it) {
                    is ApiResult.Success -> {
                        it.data?.let { data ->
                            AppUtils.hasCheckpointPermission = data.controlAccessCheckpoint
                            AppUtils.isHoleriteV2 = data.controlHoleriteV2
                        }
                        mutableState.update { state ->
                            state.copy(featureToggle = it.data ?: FeatureToggle())
                        }
                    }

                    is ApiResult.Failure -> mutableState.update { failureState ->
                        failureState.copy(error = it.code)
                    }

                    is ApiResult.Loading -> mutableState.update { successState ->
                        successState.copy(loading = it.isSuccess)
                    }
                }
            }
        }
    }

    private fun getHideFeedback() {
        viewModelScope.launch {
            // hideFeedback follows every value the preferences flow emits while it stays
            // collected.
            feedbackRepository.loadFeedbackPreferences().collect { preferences ->
                mutableState.update { it.copy(hideFeedback = preferences.hideFeedback) }
            }
        }
    }

    private companion object {
        /**
         * 24 h × 60 min × 60 s × 1000 ms.
         */
        private const val MILLIS_IN_24H = 86_400_000L
    }

    /**
     * Null gives an empty message, 0 gives "today" and 1 gives the singular form. Any other value,
     * negatives included, uses the plural text.
     */
    private fun buildPasswordExpiryMessage(days: Int?): String {
        return when {
            days == null -> ""
            days == 0 -> "Sua senha expira hoje."
            days == 1 -> "Falta $days dia para sua senha expirar."
            else -> "Faltam $days dias para sua senha expirar."
        }
    }

    private fun resolveStatusColor(userProfile: UserProfile): Long {
        // A null alertDay or expireDays counts as 0. For example, expireDays 3 with an alert at
        // day 5 gives 5 >= 3, so the error color is used. Null or empty passwordAlerts gives the
        // background color.
        return if (userProfile.passwordAlerts?.any { (it.alertDay ?: 0L) >= (userProfile.expireDays ?: 0) } == true) {
            AppColors.errorLight
        } else {
            AppColors.background
        }
    }
}
