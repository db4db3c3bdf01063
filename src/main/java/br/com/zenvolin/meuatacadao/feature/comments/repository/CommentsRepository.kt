/*
 * Wraps three comment endpoints of AppApiService in cold flows that put each network result
 * between Loading(true) and Loading(false). Each method hands a service call and a mapping lambda
 * to callNetworkData, re-emits whatever that flow produces, and runs the upstream work on
 * Dispatchers.Default. Comment DTO lists become Comment models, while the delete call passes its
 * payload through unchanged.
 */
package br.com.zenvolin.meuatacadao.feature.comments.repository

import br.com.zenvolin.meuatacadao.data.extensions.callNetworkData
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.data.remote.request.comments.CommentsRequest
import br.com.zenvolin.meuatacadao.data.remote.service.AppApiService
import br.com.zenvolin.meuatacadao.feature.comments.mapper.toComment
import br.com.zenvolin.meuatacadao.feature.comments.model.Comment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CommentsRepository(
    private val service: AppApiService
) {

    fun getCommentsByPostId(postId: Long): Flow<ApiResult<List<Comment>>> = flow {
        emit(ApiResult.Loading(true))
        // A null response body stays null through ?.map instead of becoming an empty list.
        emitAll(callNetworkData(
            { service.getPostComments(postId = postId) },
            { comments ->
                comments?.map { commentDto ->
                    commentDto.toComment()
                }
            }
        ))
        // Emitted only after the flow from callNetworkData completes, so collectors see loading
        // end after the result.
        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.Default)

    fun newCommentsByPostId(postId: Long, comment: String): Flow<ApiResult<List<Comment>>> = flow {
        emit(ApiResult.Loading(true))
        // The posted text is wrapped in CommentsRequest, and the returned list is mapped exactly
        // like the fetch above.
        emitAll(callNetworkData(
            { service.postComment(postId = postId, body = CommentsRequest(comment = comment)) },
            { comments ->
                comments?.map { commentDto ->
                    commentDto.toComment()
                }
            }
        ))
        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.Default)

    fun deleteCommentsById(commentId: Long): Flow<ApiResult<Unit>> = flow {
        emit(ApiResult.Loading(true))
        emitAll(callNetworkData(
            { service.deleteComment(commentId = commentId) },
            { comments -> comments }
        ))
        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.Default)
}
