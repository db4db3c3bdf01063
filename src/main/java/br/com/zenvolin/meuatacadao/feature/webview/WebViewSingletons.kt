/*
 * Holds the back and share icon contents as fixed composable lambdas, so both IconButtons get the
 * same instances on every recomposition. Neither icon has a content description.
 */
package br.com.zenvolin.meuatacadao.feature.webview

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import br.com.zenvolin.meuatacadao.R

object WebViewSingletons {
    val iconContent: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_back),
            null
        )
    }
    val shareIconContent: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_export_share),
            null
        )
    }
}
