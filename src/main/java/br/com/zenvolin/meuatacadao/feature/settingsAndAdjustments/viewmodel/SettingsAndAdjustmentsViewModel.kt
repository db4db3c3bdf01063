/*
 * Holds the settings screen state and turns sent events into work. sendIntent places an event in a
 * channel, and a collector started in init takes events from it one by one. SettingsUiEventNone
 * starts deleteAccount, whose results RemoteResultCollector writes into mutableState, which is
 * exposed read-only as state.
 */
package br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.repository.SettingsAndAdjustmentsRepository
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.state.SettingsUiEvent
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.state.SettingsUiState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SettingsAndAdjustmentsViewModel(
    private val settingsAndAdjustmentsRepository: SettingsAndAdjustmentsRepository
) : ViewModel() {

    /**
     * A capacity of Int.MAX_VALUE makes the buffer unbounded, so send does not wait for the
     * collector to catch up.
     */
    private val intents = Channel<SettingsUiEvent>(Int.MAX_VALUE)

    /**
     * Marked internal so RemoteResultCollector can write to it. It starts as
     * SettingsUiState(false).
     */
    internal val mutableState = MutableStateFlow(SettingsUiState(false))
    val state = mutableState.asStateFlow()

    init {
        // Events are only acted on once this collector runs. consumeAsFlow allows a single
        // collection, so handleIntents must run only once.
        handleIntents()
    }

    private fun deleteAccount() {
        // Each call launches its own coroutine, so two queued events start two separate repository
        // requests.
        viewModelScope.launch {
            settingsAndAdjustmentsRepository.deleteAccount().collect(
                RemoteResultCollector(this@SettingsAndAdjustmentsViewModel)
            )
        }
    }


    private fun handleIntents() {
        val intentFlow = intents.consumeAsFlow().onEach {
            when (it) {
                is SettingsUiEvent.SettingsUiEventNone -> deleteAccount()
            }
        }
        intentFlow.launchIn(viewModelScope)
    }

    fun sendIntent(intent: SettingsUiEvent) {
        // send is a suspend function, so it is called from inside a coroutine tied to
        // viewModelScope.
        viewModelScope.launch {
            intents.send(intent)
        }
    }

}
