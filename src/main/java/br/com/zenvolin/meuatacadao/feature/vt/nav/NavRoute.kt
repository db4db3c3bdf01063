/*
 * Navigation destinations for the VT feature, each carrying its route string.
 */
package br.com.zenvolin.meuatacadao.feature.vt.nav

sealed class NavRoute(val route: String) {
    object VtRoute : NavRoute("vt")
}
