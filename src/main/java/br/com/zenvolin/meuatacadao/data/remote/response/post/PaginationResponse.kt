/*
 * Paging metadata for the feed; hasNext defaults to true while every count defaults to zero.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.post

import androidx.annotation.Keep

@Keep
data class PaginationResponse(
    val hasNext: Boolean = true,
    val page: Int = 0,
    val pageSize: Int = 0,
    val total: Int = 0,
    val totalPages: Int = 0
)
