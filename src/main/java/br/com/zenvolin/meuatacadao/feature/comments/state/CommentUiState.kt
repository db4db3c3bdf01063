/*
 * Immutable comment screen state; its defaults mean idle, error-free and empty.
 */
package br.com.zenvolin.meuatacadao.feature.comments.state

import androidx.annotation.StringRes
import br.com.zenvolin.meuatacadao.feature.comments.model.Comment

data class CommentUiState(
    val loading: Boolean = false,
    @StringRes val error: Int? = null,
    val comments: List<Comment> = emptyList(),
    val deleteSuccess: Boolean = false,
)
