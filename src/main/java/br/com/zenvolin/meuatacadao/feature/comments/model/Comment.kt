/*
 * Holds one comment's data with every field non-null.
 */
package br.com.zenvolin.meuatacadao.feature.comments.model

data class Comment (
    val id: Long,
    val comment: String,
    val userName: String,
    val date: String,
    val isMine: Boolean,
    val profileUrl: String,
)
