/*
 * Maps an announcement response to the app model; a null id becomes -1 and a null title or
 * description becomes empty text.
 */
package br.com.zenvolin.meuatacadao.feature.announcements.mapper

import br.com.zenvolin.meuatacadao.data.remote.response.announcements.AnnouncementResponse
import br.com.zenvolin.meuatacadao.feature.announcements.model.Announcement

fun AnnouncementResponse.toAnnouncement() =
    Announcement(
        id = id ?: -1,
        title = title.orEmpty(),
        description = description.orEmpty(),
        read = read
    )
