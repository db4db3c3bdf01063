package br.com.zenvolin.meuatacadao.feature.home.model

/**
 * Total and unread announcement counts for the home model, both defaulting to 0.
 */
data class QtAnnouncements(
    val qtAnnouncements: Int = 0,
    val qtUnreadAnnouncements: Int = 0
)
