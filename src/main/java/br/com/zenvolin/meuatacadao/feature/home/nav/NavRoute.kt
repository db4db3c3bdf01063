/*
 * Holds the home navigation routes; the feed route expects a {feed} argument.
 */
package br.com.zenvolin.meuatacadao.feature.home.nav

sealed class NavRoute(val route: String) {
    object FeedRoute: NavRoute("feed_screen/{feed}")
}
