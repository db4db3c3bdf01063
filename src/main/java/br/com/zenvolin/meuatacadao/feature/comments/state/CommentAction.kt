/*
 * Defines the closed set of comment actions: creating, loading and deleting comments by numeric
 * id, plus a refresh with no data.
 */
package br.com.zenvolin.meuatacadao.feature.comments.state

sealed class CommentAction {
    data class NewCommentById(
        val id: Long,
        val comment: String,
    ) : CommentAction()

    data class GetCommentsById(
        val id: Long,
    ) : CommentAction()

    /**
     * Unlike the other actions, deletion needs two ids: postId and id.
     */
    data class DeleteCommentById(
        val postId: Long,
        val id: Long,
    ) : CommentAction()
    
    object RefreshComments : CommentAction()
}
