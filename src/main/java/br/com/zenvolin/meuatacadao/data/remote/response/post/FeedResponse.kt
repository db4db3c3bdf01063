/*
 * Gson-mapped feed post; SerializedName maps Portuguese JSON keys to English property names, while
 * id and video use their own names as keys.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.post

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FeedResponse(
    @SerializedName("categoria")
    val category: String = "",
    @SerializedName("conteudo")
    val content: String = "",
    @SerializedName("curtido")
    val liked: Boolean = false,
    @SerializedName("dataPublicacao")
    val publishedDate: String = "",
    @SerializedName("fixar")
    val fix: Boolean = false,
    @SerializedName("foto")
    val photo: String? = null,
    val id: Int = 0,
    @SerializedName("titulo")
    val title: String = "",
    val video: String? = null,
    @SerializedName("quantidadeComentarios")
    val commentCount: Int = 0,
    @SerializedName("quantidadeCurtidas")
    val likedCount: Int = 0
)
