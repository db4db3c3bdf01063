/*
 * Compose visual transformation that displays field input through applyCpfMask while the stored
 * value stays raw.
 */
package br.com.zenvolin.meuatacadao.commons.mask

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class CpfVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        return applyCpfMask(text)
    }
}
