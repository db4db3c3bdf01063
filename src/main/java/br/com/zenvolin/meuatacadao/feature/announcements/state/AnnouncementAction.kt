/*
 * Lists the actions that the announcements screen can send to its view model.
 */
package br.com.zenvolin.meuatacadao.feature.announcements.state

sealed class AnnouncementAction {
    object LoadAnnouncements: AnnouncementAction()
    data class ReadAnnouncementById(val id: Int): AnnouncementAction()
}
