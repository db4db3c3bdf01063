/*
 * Pairs one page of feed posts with its paging metadata, both empty by default.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.post

import androidx.annotation.Keep

@Keep
data class FeedPaginationResponse(
    val pagination: PaginationResponse = PaginationResponse(),
    val posts: List<FeedResponse> = emptyList()
)
