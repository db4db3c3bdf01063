/*
 * Holds the feed that Gson parses: post lists for today, this week and older posts, a count of
 * today's events and an active-search flag.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.feed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * No field has a default, so a key the server leaves out arrives as null and callers must check
 * each list and flag.
 */
@Keep
data class FeedResponse(
    @SerializedName("estaSemana")
    val thisWeek: List<PostItem>?,
    @SerializedName("eventosHoje")
    val todayEvents: Int?,
    @SerializedName("hoje")
    val today: List<PostItem>?,
    @SerializedName("pesquisaAtiva")
    val activeSearch: Boolean?,
    @SerializedName("postsAntigos")
    val oldPosts: List<PostItem>?
)
