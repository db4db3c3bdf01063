/*
 * Formats CPF digits for a Compose text field as ddd.ddd.ddd-dd and maps cursor positions between
 * raw and formatted text.
 */
package br.com.zenvolin.meuatacadao.commons.mask

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText

fun applyCpfMask(text: AnnotatedString): TransformedText {
    val new = StringBuilder()
    for (i in text.text.indices) {
        new.append(text[i])
        // Each separator is appended right after the third, sixth and ninth characters, so "123"
        // already shows "123." and "12345678901" shows "123.456.789-01".
        when (i) {
            2 -> new.append(".")
            5 -> new.append(".")
            8 -> new.append("-")
        }
    }
    val offsetMapping = object : OffsetMapping {
        // Offset 4 lands at 5, after "123." and one more digit; any offset from 11 on maps to 14,
        // the end of a full CPF.
        override fun originalToTransformed(offset: Int): Int {
            // Skips the separators inserted before the cursor
            val offsetResult = when (offset) {
                in 0..2 -> offset
                in 3..5 -> offset + 1
                in 6..8 -> offset + 2
                in 9..10 -> offset + 3
                else -> 14
            }
            return offsetResult
        }

        override fun transformedToOriginal(offset: Int): Int {
            // Reverses the forward shift; offsets from 12 up remove all three separators.
            val offsetResult = when (offset) {
                in 0..3 -> offset
                in 4..7 -> offset - 1
                in 8..11 -> offset - 2
                else -> offset - 3
            }
            return offsetResult
        }
    }

    return TransformedText(AnnotatedString(new.toString()), offsetMapping)
}
