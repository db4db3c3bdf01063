package br.com.zenvolin.meuatacadao.design.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object AppTypography {

    val Typography: androidx.compose.material.Typography

    // Bold 24sp title style read by the clock-in justification screen.
    val bold24 = TextStyle(fontWeight = FontWeight.Bold, fontSize = 24.sp)

    init {
        // Reading AppFontFamily.RobotoFamily initialises that object first, so RobotoFamily is
        // already set here. The one TextStyle is built with size 16 and FontWeight.Normal.
        // It is body1, the tenth argument, and the other style slots keep their defaults.
        val typography = androidx.compose.material.Typography(defaultFontFamily = AppFontFamily.RobotoFamily, body1 = TextStyle(fontFamily = FontFamily.Default, fontWeight = FontWeight.Normal, fontSize = 16.sp))
        Typography = typography
    }
}
