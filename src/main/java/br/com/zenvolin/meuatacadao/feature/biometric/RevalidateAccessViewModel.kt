/*
 * Drives the access revalidation screen, where the user either passes a biometric prompt or
 * re-enters a password. Events from the UI go into an unlimited channel, and handleIntents handles
 * them one at a time in order. Each handler updates a single immutable state flow by copying it. A
 * password check builds credentials from the stored login data, calls the repository and maps each
 * result into the state through the collector. Biometric lockout is measured against a timestamp
 * kept in AppUtils, and a countdown timer publishes the seconds remaining.
 */
package br.com.zenvolin.meuatacadao.feature.biometric

import android.os.CountDownTimer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.feature.login.mapper.toRevalidateLoginRequest
import br.com.zenvolin.meuatacadao.feature.login.model.AccountCredentials
import br.com.zenvolin.meuatacadao.feature.login.model.RevalidateAccessDto
import br.com.zenvolin.meuatacadao.feature.login.repository.LoginRepository
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RevalidateAccessViewModel(private val loginRepository: LoginRepository) : ViewModel() {

    private var countdownTimer: CountDownTimer? = null

    /**
     * Unlimited capacity means send never suspends, so no event is dropped while an earlier one is
     * still being handled.
     */
    private val intentChannel = Channel<RevalidateEvent>(Channel.UNLIMITED)

    private val stateFlow = MutableStateFlow(RevalidateAccessState(loading = false))
    val state = stateFlow.asStateFlow()

    init {
        handleIntents()
    }

    fun resetErrorState() {
        stateFlow.update { it.copy(hasError = false) }
    }

    fun resetSuccessState() {
        stateFlow.update { it.copy(isValidPassword = null) }
    }

    /**
     * tickingTime is written only by the countdown timer, so this is true while seconds remain to
     * be shown.
     */
    fun isCountdownRunning(): Boolean = stateFlow.value.tickingTime > 0

    fun isLockedOut(): Boolean {
        val lastError = AppUtils.lastBiometricLockoutError
        val currentElapsedTime = System.currentTimeMillis() - lastError
        // For example, an error 20,000 ms ago gives elapsed 20,000, which is under 60,000, so the
        // user is still locked out with 40,000 ms left.
        return currentElapsedTime < BIOMETRIC_LOCKOUT_TIMEOUT && (BIOMETRIC_LOCKOUT_TIMEOUT - currentElapsedTime) > 0
    }

    /**
     * Returns at once; the event is handled later, in queue order, by handleIntents.
     */
    fun sendIntent(intent: RevalidateEvent) {
        viewModelScope.launch {
            intentChannel.send(intent)
        }
    }

    fun grantAccess() {
        stateFlow.update { it.copy(grantAccess = true) }
    }

    fun setBiometricAvailable(available: Boolean) {
        stateFlow.update { it.copy(showBiometricPrompt = available) }
    }

    fun startLockoutTimer() {
        // The guard stops a new timer from restarting the count while one is already ticking.
        if (!isCountdownRunning()) {
            val lastError = AppUtils.lastBiometricLockoutError
            val currentElapsedTime = System.currentTimeMillis() - lastError

            if (currentElapsedTime < BIOMETRIC_LOCKOUT_TIMEOUT) {
                // With 15,000 ms elapsed, the new timer runs for 45,000 ms.
                val finalTimeout = BIOMETRIC_LOCKOUT_TIMEOUT - currentElapsedTime

                // Clears the ticking fields in the state before the new timer starts.
                countdownTimer?.onFinish()
                countdownTimer = AccessCountdownTimer(finalTimeout).also(CountDownTimer::start)

            }
        }
    }

    /**
     * Returns a Deferred that completes when the repository flow completes. A missing registration
     * is sent as an empty string and a missing company number as 0.
     */
    fun validatePassword(password: String) = viewModelScope.async {
        AccountCredentials(
            registration = AppUtils.loginMatricula.orEmpty(),
            companyNumber = AppUtils.numeroEmpresa ?: 0,
            password = password
        ).let(AccountCredentials::toRevalidateLoginRequest)
            .let { loginRepository.revalidateAccess(request = it) }
            .collect(PasswordValidationCollector())
    }

    private fun handleIntents() {
        intentChannel
            .receiveAsFlow()
            .onEach {
                when (it) {
                    is RevalidateEvent.AccessGrantedEvent -> grantAccess()
                    is RevalidateEvent.AttentionDismissedEvent -> resetSuccessState()
                    is RevalidateEvent.ErrorDismissedEvent -> resetErrorState()
                    is RevalidateEvent.LoadingEvent -> setBiometricAvailable(it.loading)
                    is RevalidateEvent.PasswordEvent -> validatePassword(it.password).await()
                    is RevalidateEvent.RevalidatedEvent -> startLockoutTimer()
                }
            }
            .launchIn(viewModelScope)
    }

    inner class PasswordValidationCollector : FlowCollector<ApiResult<RevalidateAccessDto>?> {
        override suspend fun emit(value: ApiResult<RevalidateAccessDto>?) {
            // Null results, and any other result types, leave the state unchanged.
            when (value) {
                is ApiResult.Failure -> stateFlow.update {
                    it.copy(
                        hasError = true,
                        errorText = value.code
                    )
                }

                is ApiResult.Loading -> stateFlow.update { it.copy(loading = value.isSuccess) }
                is ApiResult.Success -> {
                    stateFlow.update {
                        // A success with no data counts as an invalid password. isValidPassword
                        // stays null until a result arrives, and resetSuccessState sets it back to
                        // null.
                        val isValid = value.data?.validAccess ?: false
                        it.copy(isValidPassword = isValid)
                    }
                }

                else -> {}
            }
        }
    }

    inner class AccessCountdownTimer(totalTime: Long): CountDownTimer(totalTime, 1000L) {
        override fun onFinish() {
            stateFlow.update {
                it.copy(
                    tickingTime = 0,
                    isTicking = false
                )
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            stateFlow.update {
                it.copy(
                    tickingTime = (millisUntilFinished / 1000).toInt(),
                    isTicking = true
                )
            }
            // A last tick under 1,000 ms yields 0, so ticking is switched off here instead of
            // waiting for onFinish.
            if (stateFlow.value.tickingTime <= 0) {
                stateFlow.update { it.copy(isTicking = false) }
            }
        }

    }

    override fun onCleared() {
        // Cancelling stops further ticks from writing to the state of a cleared ViewModel.
        countdownTimer?.cancel()
        countdownTimer = null
        super.onCleared()
    }

    companion object {
        /**
         * Lockout window in milliseconds, which is one minute.
         */
        private const val BIOMETRIC_LOCKOUT_TIMEOUT = 60000L
    }

}
