package br.com.zenvolin.meuatacadao.feature.home.model

/**
 * One page of feed posts plus its paging metadata, defaulting to an empty list.
 */
data class FeedPagination(
    val pagination: Pagination = Pagination(),
    val feeds: List<Feed> = emptyList()
)
