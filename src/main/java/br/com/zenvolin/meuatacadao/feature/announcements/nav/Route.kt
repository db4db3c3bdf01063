/*
 * Sealed set of navigation route strings; announcements define one screen.
 */
package br.com.zenvolin.meuatacadao.feature.announcements.nav

sealed class Route(val route: String) {

    object AnnouncementScreen: Route("announcement_screen")
}
