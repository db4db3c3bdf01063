/*
 * Immutable state for the announcements screen; the defaults describe an idle screen with no error
 * and no announcements.
 */
package br.com.zenvolin.meuatacadao.feature.announcements.state

import br.com.zenvolin.meuatacadao.feature.announcements.model.Announcement

data class AnnouncementUiState(
    val loading: Boolean = false,
    val error: Int? = null,
    val announcements: List<Announcement> = emptyList()
)
