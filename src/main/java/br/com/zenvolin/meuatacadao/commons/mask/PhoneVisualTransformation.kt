/*
 * Compose visual transformation that displays field input through applyPhoneMask, leaving the
 * stored value as typed.
 */
package br.com.zenvolin.meuatacadao.commons.mask

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class PhoneVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        return applyPhoneMask(text)
    }
}
