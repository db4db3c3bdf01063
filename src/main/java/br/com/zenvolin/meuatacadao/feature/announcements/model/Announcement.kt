/*
 * Immutable value holding an announcement's id, title, description and read state.
 */
package br.com.zenvolin.meuatacadao.feature.announcements.model

data class Announcement(
    val id: Int,
    val title: String,
    val description: String,
    val read: Boolean
)
