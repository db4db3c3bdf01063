/*
 * Holds the Compose content for the login flow: loginBar applies the app theme around
 * loginContent, which shows the external navigation.
 */
package br.com.zenvolin.meuatacadao.navigation.activities

import androidx.compose.runtime.Composable
import br.com.zenvolin.meuatacadao.design.ui.theme.AtacadaoTheme
import br.com.zenvolin.meuatacadao.feature.nav.ExternalNavigation

internal object LoginComposables {
    val loginBar: @Composable () -> Unit = {
        AtacadaoTheme(content = loginContent)
    }

    val loginContent: @Composable () -> Unit = {
        ExternalNavigation()
    }
}
