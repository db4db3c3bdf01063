/*
 * Models one announcement received from the remote API, with @SerializedName mapping Portuguese
 * JSON keys; read and createdDate stay non-null, defaulting to false and the current time.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.announcements

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Date

@Keep
data class AnnouncementResponse(

    val id: Int? = null,

    @SerializedName("titulo")
    val title: String? = null,

    @SerializedName("descricao")
    val description: String? = null,

    @SerializedName("visualizado")
    val read: Boolean = false,

    @SerializedName("dataCriacao")
    val createdDate: Date = Date()
)
