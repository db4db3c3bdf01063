/*
 * Fills the screen with the Material theme's primary colour and centres the app name on it in the
 * theme's onPrimary colour and h5 style. The splash therefore follows whatever colours the
 * surrounding MaterialTheme supplies.
 */
package br.com.zenvolin.meuatacadao.feature.splash.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.R

/** Splash shown while SplashActivity chooses the next screen; it only shows the app's name. */
@Composable
fun SplashScreen(navController: NavHostController) {
    // fillMaxSize lets the background cover the whole window, and contentAlignment centres the
    // single Text on both axes.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.primary),
        contentAlignment = Alignment.Center
    ) {
        Text(text = stringResource(R.string.app_name), color = MaterialTheme.colors.onPrimary, style = MaterialTheme.typography.h5)
    }
}
