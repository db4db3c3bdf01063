/*
 * Composable lambdas are stored once as fields of an object, so each caller reuses the same
 * instance. infoIcon is the content of infoIconButton, which fills the action row of the centered
 * top bar sample. The bottom navigation sample creates its own NavHostController from the current
 * context, so it is not attached to any navigation graph the app sets up.
 */
package br.com.zenvolin.meuatacadao.design.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.feature.nav.BottomNavItem

// Composable content blocks shared by the screen components.
internal object ComposableSingletons {

    // Row content that draws nothing.
    val emptyRowContent: @Composable RowScope.() -> Unit = {}

    /**
     * Icon loaded by a numeric resource id, with no content description. painterResource fails
     * when composed if that id does not resolve to a drawable in the built app.
     */
    val tintedIcon: @Composable () -> Unit = {
        Icon(painterResource(2131230977), contentDescription = null, tint = Color.g())
    }

    // Bottom navigation with a standalone controller and the three main tabs.
    val bottomNavigationSample: @Composable () -> Unit = {
        DefaultBottomNavigation(
            NavHostController(LocalContext.current),
            listOf(
                BottomNavItem.BottomNavHome,
                BottomNavItem.BottomNavTraining,
                BottomNavItem.BottomNavProfile
            )
        )
    }

    /**
     * The icon has no content description, so accessibility services announce nothing for it or
     * for the button that wraps it.
     */
    val infoIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_info_rounded_white), contentDescription = null)
    }

    // Info action for the top bar; clicking does nothing.
    val infoIconButton: @Composable RowScope.() -> Unit = {
        IconButton(onClick = {}, modifier = Modifier.fillMaxHeight(), content = infoIcon)
    }

    /**
     * Top bar sample with the orange theme color, a callback that does nothing, a fixed title and
     * infoIconButton as its row content.
     */
    val centeredTopBarSample: @Composable () -> Unit = {
        CenteredTopBar(AppColors.orangeDefault, {}, "Somos A", infoIconButton)
    }
}
