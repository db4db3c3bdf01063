/*
 * Holds one feed post as parsed by Gson; the same type fills all three post lists of FeedResponse,
 * and every field is nullable, so a missing key leaves it null.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.feed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The date, photo and video values stay as the JSON strings; nothing here parses or checks them.
 */
@Keep
data class PostItem(
    @SerializedName("categoria")
    val category: String?,
    @SerializedName("conteudo")
    val content: String?,
    @SerializedName("curtido")
    val liked: Boolean?,
    @SerializedName("dataPublicacao")
    val publishedDate: String?,
    @SerializedName("fixar")
    val fix: Boolean?,
    @SerializedName("foto")
    val photo: String?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("titulo")
    val title: String?,
    @SerializedName("video")
    val video: String?
)
