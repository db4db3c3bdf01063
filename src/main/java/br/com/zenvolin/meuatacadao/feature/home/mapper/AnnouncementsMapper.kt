/*
 * Converts an announcements response into the home model; either count that arrives null becomes
 * 0.
 */
package br.com.zenvolin.meuatacadao.feature.home.mapper

import br.com.zenvolin.meuatacadao.data.remote.response.announcements.QtAnnouncementsResponse
import br.com.zenvolin.meuatacadao.feature.home.model.QtAnnouncements

fun QtAnnouncementsResponse.toQtAnnouncements() = QtAnnouncements(
    qtAnnouncements = qtAnnouncements ?: 0,
    qtUnreadAnnouncements = qtUnreadAnnouncements ?: 0
)
