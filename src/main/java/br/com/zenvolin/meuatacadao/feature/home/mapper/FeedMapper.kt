/*
 * Converts a paged feed response into home models: the page metadata is copied field by field and
 * each post becomes a Feed, keeping the list order.
 */
package br.com.zenvolin.meuatacadao.feature.home.mapper

import br.com.zenvolin.meuatacadao.data.remote.response.post.FeedPaginationResponse
import br.com.zenvolin.meuatacadao.data.remote.response.post.FeedResponse
import br.com.zenvolin.meuatacadao.data.remote.response.post.PaginationResponse
import br.com.zenvolin.meuatacadao.feature.home.model.Feed
import br.com.zenvolin.meuatacadao.feature.home.model.FeedPagination
import br.com.zenvolin.meuatacadao.feature.home.model.Pagination

fun FeedPaginationResponse.toFeedPagination() = FeedPagination(
    pagination = pagination.toPagination(),
    feeds = posts.map { it.toFeed() }
)

fun PaginationResponse.toPagination() = Pagination(
    hasNext = hasNext,
    page = page,
    pageSize = pageSize,
    total = total,
    totalPages = totalPages
)

/**
 * Only photo and video get defaults, with null becoming an empty string; every other field passes
 * through exactly as the response gives it.
 */
fun FeedResponse.toFeed() = Feed(
    category = category,
    content = content,
    liked = liked,
    publishedDate = publishedDate,
    fix = fix,
    photo = photo.orEmpty(),
    id = id,
    title = title,
    video = video.orEmpty(),
    commentCount = commentCount,
    likedCount = likedCount
)
