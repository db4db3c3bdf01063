/*
 * Holds the announcements screen state in a StateFlow and routes UI actions through an unbounded
 * channel. sendIntent queues an action, and the consumer started in init handles actions one at a
 * time, in arrival order. A load action collects the repository's list flow and folds each result
 * into the state. A read action marks the item read locally first, then reports it to the
 * repository.
 */
package br.com.zenvolin.meuatacadao.feature.announcements.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.feature.announcements.model.Announcement
import br.com.zenvolin.meuatacadao.feature.announcements.repository.AnnouncementRepository
import br.com.zenvolin.meuatacadao.feature.announcements.state.AnnouncementAction
import br.com.zenvolin.meuatacadao.feature.announcements.state.AnnouncementUiState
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

class AnnouncementsViewModel(
    private val repository: AnnouncementRepository
) : ViewModel() {
    private val mutableState = MutableStateFlow(AnnouncementUiState())
    val state: StateFlow<AnnouncementUiState> = mutableState.asStateFlow()
    /**
     * UNLIMITED capacity means send never suspends for lack of buffer space, so no action is
     * dropped or delayed by a slow consumer.
     */
    private val intents = Channel<AnnouncementAction>(Channel.UNLIMITED)

    init {
        // The consumer must be running before any action can take effect; actions sent earlier
        // simply wait in the channel.
        handleIntents()
    }

    fun getAnnouncements() {
        viewModelScope.launch {
            // Collection runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
            repository.getAnnouncements().collect(
                object : FlowCollector<ApiResult<List<Announcement>>> {
                    override suspend fun emit(value: ApiResult<List<Announcement>>) {
                        when (value) {
                            is ApiResult.Success -> {
                                // A Success with null data clears the list rather than keeping the
                                // old one. An earlier error value is left in place.
                                mutableState.update {
                                    it.copy(
                                        announcements = value.data ?: emptyList()
                                    )
                                }
                            }
                            is ApiResult.Failure -> {
                                mutableState.update {
                                    it.copy(
                                        error = value.code
                                    )
                                }
                            }
                            is ApiResult.Loading -> {
                                // The loading flag is taken from the Loading result's isSuccess
                                // field.
                                mutableState.update {
                                    it.copy(
                                        loading = value.isSuccess
                                    )
                                }
                            }
                            else -> {
                            }
                        }
                    }

                }
            )
        }

    }

    fun readAnnouncementsById(id: Int) {
        viewModelScope.launch {
            // Only failures change the state here. Success and Loading are ignored, so the local
            // read flag set beforehand is never rolled back.
            repository.readAnnouncementsById(id).collect(
                object : FlowCollector<ApiResult<Unit>> {
                    override suspend fun emit(value: ApiResult<Unit>) {
                        when (value) {
                            is ApiResult.Success -> {
                            }
                            is ApiResult.Failure -> {
                                mutableState.update {
                                    it.copy(
                                        error = value.code
                                    )
                                }
                            }
                            is ApiResult.Loading -> {

                            }
                            else -> {
                            }
                        }
                    }
                }
            )
        }
    }

    fun sendIntent(intent: AnnouncementAction) {
        // Sending happens in its own coroutine so callers need not be suspending.
        viewModelScope.launch {
            intents.send(intent)
        }
    }

    private fun handleIntents() {
        intents.receiveAsFlow().onEach { intent ->
            when (intent) {
                // getAnnouncements launches its own coroutine and returns at once, so repeated
                // load actions can collect concurrently.
                AnnouncementAction.LoadAnnouncements -> getAnnouncements()
                is AnnouncementAction.ReadAnnouncementById -> {
                    val id = intent.id
                    // The local update runs before the repository call so the item shows as read
                    // immediately, whatever the call's outcome.
                    updateAnnouncementRead(id)
                    readAnnouncementsById(id)
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * With announcements whose ids are 1, 2 and 3 and id 2, only the second item gets read = true.
     * An id matching no item leaves every entry unchanged.
     */
    fun updateAnnouncementRead(id: Int) {
        mutableState.update {
            it.copy(
                announcements = it.announcements.map { announcement ->
                    if (announcement.id == id) {
                        announcement.copy(read = true)
                    } else {
                        announcement
                    }
                }
            )
        }
    }

}
