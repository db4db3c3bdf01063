/*
 * Maps a nullable comment response to a Comment with no null fields.
 */
package br.com.zenvolin.meuatacadao.feature.comments.mapper

import br.com.zenvolin.meuatacadao.data.remote.response.comments.CommentResponse
import br.com.zenvolin.meuatacadao.feature.comments.model.Comment

/**
 * A missing id becomes -1, a missing isMine becomes false, and each missing string becomes empty.
 */
fun CommentResponse.toComment(): Comment {
    return Comment(
        id = this.id ?: -1,
        comment = this.comment.orEmpty(),
        userName = this.userName.orEmpty(),
        date = this.date.orEmpty(),
        isMine = this.isMine ?: false,
        profileUrl = this.profileUrl.orEmpty()
    )
}
