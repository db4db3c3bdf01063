package br.com.zenvolin.meuatacadao.design.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

import br.com.zenvolin.meuatacadao.R

object AppFontFamily {

    val RobotoFamily: FontFamily

    init {
        // Six upright resources come first, then six italic ones. Each italic entry uses the same
        // FontWeight as its upright twin. When a weight is added or removed, keep the pairs
        // matched.
        RobotoFamily = FontFamily(listOf(Font(R.font.roboto_regular, FontWeight.Normal), Font(R.font.roboto_medium, FontWeight.Medium), Font(R.font.roboto_bold, FontWeight.Bold), Font(R.font.roboto_black, FontWeight.Black), Font(R.font.roboto_light, FontWeight.Light), Font(R.font.roboto_thin, FontWeight.Thin), Font(R.font.roboto_italic, FontWeight.Normal, FontStyle.Italic), Font(R.font.roboto_medium_italic, FontWeight.Medium, FontStyle.Italic), Font(R.font.roboto_bold_italic, FontWeight.Bold, FontStyle.Italic), Font(R.font.roboto_black_italic, FontWeight.Black, FontStyle.Italic), Font(R.font.roboto_light_italic, FontWeight.Light, FontStyle.Italic), Font(R.font.roboto_thin_italic, FontWeight.Thin, FontStyle.Italic)))
    }
}
