/*
 * Holds the Compose content for the home screen. homeBar wraps homeContent in the app theme, and
 * homeContent hosts the main navigation with a NavController remembered across recompositions.
 */
package br.com.zenvolin.meuatacadao.navigation.activities

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import br.com.zenvolin.meuatacadao.design.ui.theme.AtacadaoTheme
import br.com.zenvolin.meuatacadao.feature.nav.MainNavigation

internal object HomeComposables {
    /**
     * homeContent is read only when this lambda runs, after the object has finished initializing,
     * so its later declaration does not leave it unset.
     */
    val homeBar: @Composable () -> Unit = {
        AtacadaoTheme(content = homeContent)
    }

    val homeContent: @Composable () -> Unit = {
        MainNavigation(navController = rememberNavController())
    }
}
