/*
 * Holds fixed composable lambdas in one object, so the same instances are reused on every
 * recomposition.
 */
package br.com.zenvolin.meuatacadao.feature.vt.view

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import br.com.zenvolin.meuatacadao.R

/** Shared composable lambdas used by the VT screen. */
internal object VtScreenSingletons {
    /**
     * A null contentDescription marks the icon as decorative for accessibility.
     */
    val infoIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_info_rounded_white),
            contentDescription = null,
            tint = Color.White,
        )
    }
    /**
     * Shows the card with preview tracking data, not live data.
     */
    val sectionsLambda: @Composable () -> Unit = {
        showTrackingCard(vtTrackingDto = getPreviewTracking())
    }
    /**
     * The title and date are literals, so this item never changes.
     */
    val requestedLambda: @Composable () -> Unit = {
        showTrackingItem(
            icon = R.drawable.ic_bus_white,
            title = "Solicitado em:",
            value = "09/10/2023",
        )
    }
    val detailsLambda: @Composable () -> Unit = {
        showTrackingList(vtTrackingDto = getPreviewTracking())
    }
}
