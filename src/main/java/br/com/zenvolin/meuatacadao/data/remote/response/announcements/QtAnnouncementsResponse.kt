/*
 * Carries the total and unread announcement counts; both are nullable, so callers must handle a
 * missing count.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.announcements

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QtAnnouncementsResponse (

    @SerializedName("quantidadeComunicados")
    val qtAnnouncements: Int?,

    @SerializedName("quantidadeComunicadosNaoLidos")
    val qtUnreadAnnouncements: Int?,

)
