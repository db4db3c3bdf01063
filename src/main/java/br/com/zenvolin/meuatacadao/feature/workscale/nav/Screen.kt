/*
 * Defines the navigation route string that identifies the work-scale screen.
 */
package br.com.zenvolin.meuatacadao.feature.workscale.nav

sealed class Screen(val route: String) {
    object WorkScaleScreen : Screen("workscale_screen")
}
