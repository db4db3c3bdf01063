/*
 * Applies the app's Material theme to the given content, choosing the dark or light color palette
 * from darkTheme and adding the shared typography and shapes.
 */
package br.com.zenvolin.meuatacadao.design.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

private val DarkColorScheme = darkColors(
    primary = AppColors.background,
    primaryVariant = AppColors.primaryVariant,
    secondary = AppColors.secondary,
)

private val LightColorScheme = lightColors(
    primary = AppColors.background,
    primaryVariant = AppColors.primaryVariant,
    secondary = AppColors.secondary
)

@Composable
fun AtacadaoTheme(
    darkTheme: Boolean = false,
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    // darkTheme defaults to false, so callers get the light palette unless they pass true; both
    // palettes set the same three AppColors values.
    val colorScheme = if (darkTheme) {
        DarkColorScheme
    } else {
        LightColorScheme
    }

    MaterialTheme(
        colors = colorScheme,
        typography = AppTypography.Typography,
        shapes = AppShapes.Shapes,
        content = content
    )
}
