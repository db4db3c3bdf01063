/*
 * Composable wrapper that draws the default bottom navigation bar for the held controller, using
 * the shared nav item list.
 */
package br.com.zenvolin.meuatacadao.feature.profile.view

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.design.components.DefaultBottomNavigation
import br.com.zenvolin.meuatacadao.feature.nav.navItems

/**
 * Renderiza o conteúdo da bottom navigation da tela de perfil.
 */
private class ProfileNavContent(
    private val navController: NavHostController
) {

    @Composable
    fun Content() {
        // invoke delegates here, so the object can be called like a composable lambda.
        DefaultBottomNavigation(
            navController = navController,
            items = navItems
        )
    }

    @Composable
    operator fun invoke() {
        Content()
    }
}
