/*
 * Compose visual transformation that shows input as typed, with cursor offsets mapped one to one.
 */
package br.com.zenvolin.meuatacadao.commons.mask

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class NoMaskTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val offsetMapping: OffsetMapping = IdentityOffsetMapping()

        // Rebuilding from text.toString() keeps the characters but not any styles of the input.
        return TransformedText(AnnotatedString(text.toString()), offsetMapping)
    }
}
