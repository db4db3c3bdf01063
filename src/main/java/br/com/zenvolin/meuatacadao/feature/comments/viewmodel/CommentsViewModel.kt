/*
 * Holds the comments screen state and turns queued user actions into repository calls. UI code
 * calls sendIntent, which puts the action on a channel; handleIntents reads that channel and sends
 * each action to a load, delete or post method. Each of those methods collects a repository flow
 * and folds every Success, Failure or Loading emission into the one state flow the UI observes.
 */
package br.com.zenvolin.meuatacadao.feature.comments.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.feature.comments.repository.CommentsRepository
import br.com.zenvolin.meuatacadao.feature.comments.state.CommentAction
import br.com.zenvolin.meuatacadao.feature.comments.state.CommentUiState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CommentsViewModel(private val repository: CommentsRepository) : ViewModel() {
    /**
     * The buffer is unlimited, so send never suspends and no queued action is dropped.
     */
    private val intents = Channel<CommentAction>(Channel.UNLIMITED)
    private val mutableState = MutableStateFlow(CommentUiState())
    val state = mutableState.asStateFlow()
    fun deleteCommentsById(postId: Long, commentId: Long) {
        viewModelScope.launch {
            // Each call starts its own coroutine, and earlier requests are not cancelled, so
            // overlapping calls can finish in any order.
            repository.deleteCommentsById(commentId).collect { response ->
                when (response) {
                    is ApiResult.Success -> {
                        // A successful delete triggers a reload with isDelete = true, so
                        // deleteSuccess turns true only after the reloaded list arrives. A failed
                        // reload leaves deleteSuccess unchanged.
                        getCommentsById(postId, isDelete = true)
                    }

                    is ApiResult.Failure -> mutableState.update { it.copy(error = response.code) }
                    is ApiResult.Loading -> {
                        // The loading flag copies the isSuccess value carried by the Loading
                        // emission.
                        mutableState.update { it.copy(loading = response.isSuccess) }
                    }
                }
            }
        }
    }

    fun getCommentsById(postId: Long, isDelete: Boolean) {
        viewModelScope.launch {
            repository.getCommentsByPostId(postId).collect { response ->
                when (response) {
                    is ApiResult.Success -> {
                        // Null data becomes an empty list. A plain load passes false, so it also
                        // resets deleteSuccess.
                        mutableState.update {
                            it.copy(
                                comments = response.data ?: emptyList(),
                                deleteSuccess = isDelete
                            )
                        }
                    }

                    is ApiResult.Failure -> mutableState.update { it.copy(error = response.code) }
                    is ApiResult.Loading -> {
                        mutableState.update { it.copy(loading = response.isSuccess) }
                    }
                }
            }
        }
    }

    fun newCommentsByPostId(postId: Long, newComments: String) {
        viewModelScope.launch {
            repository.newCommentsByPostId(postId, newComments).collect { response ->
                when (response) {
                    is ApiResult.Success -> {
                        // The list is replaced with whatever the post call returns, and
                        // deleteSuccess and error keep their values.
                        mutableState.update {
                            it.copy(
                                comments = response.data ?: emptyList()
                            )
                        }
                    }

                    is ApiResult.Failure -> mutableState.update { it.copy(error = response.code) }
                    is ApiResult.Loading -> {
                        mutableState.update { it.copy(loading = response.isSuccess) }
                    }
                }
            }
        }
    }

    fun sendIntent(intent: CommentAction) {
        viewModelScope.launch {
            intents.send(intent)
        }
    }

    private fun handleIntents() {
        intents.receiveAsFlow().onEach {
            // Each branch only launches work and returns at once, so the next intent is read
            // without waiting for the request to finish.
            when (it) {
                is CommentAction.DeleteCommentById -> deleteCommentsById(it.postId, it.id)
                is CommentAction.GetCommentsById -> getCommentsById(it.id, false)
                is CommentAction.NewCommentById -> newCommentsByPostId(
                    it.id,
                    it.comment
                )

                CommentAction.RefreshComments -> {
                    // This only overwrites any stored failure code with -1; it does not fetch the
                    // comments again.
                    mutableState.update { it.copy(error = -1) }
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Property initializers run before this block, so the channel and state exist when collection
     * starts.
     */
    init {
        handleIntents()
    }
}
