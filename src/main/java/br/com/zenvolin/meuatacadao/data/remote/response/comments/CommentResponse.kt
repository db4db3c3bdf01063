/*
 * Holds one comment as Gson reads it from JSON, with each Portuguese key mapped by SerializedName
 * onto an English-named nullable property.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.comments

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so any key missing from the JSON stays null.
 */
@Keep
data class CommentResponse(
    @SerializedName("id")
    val id: Long? = null,

    @SerializedName("comentario")
    val comment: String? = null,

    @SerializedName("nomeUsuario")
    val userName: String? = null,

    @SerializedName("data")
    val date: String? = null,

    @SerializedName("isMeuComentario")
    val isMine: Boolean? = null,

    @SerializedName("fotoPerfil")
    val profileUrl: String? = null,
)
