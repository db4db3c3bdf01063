/*
 * Masks phone digits for a Compose field as (dd) dddd-dddd, widening to (dd) ddddd-dddd at eleven
 * digits, and maps cursor offsets between raw and masked text.
 */
package br.com.zenvolin.meuatacadao.commons.mask

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText

fun applyPhoneMask(text: AnnotatedString): TransformedText {
    // Characters past the eleventh are not displayed.
    val trimmed = if (text.text.length >= 11) {
        text.text.slice(0..10)
    } else {
        text.text
    }
    val new = StringBuilder()
    for (i in trimmed.indices) {
        if (new.isEmpty()) new.append("(")
        new.append(trimmed[i])
        when (i) {
            1 -> new.append(")").append(" ")
            6 -> new.append("-")
        }
        // From the tenth digit on, the hyphen moves to sit before the last four digits
        if (i >= 9) {
            // With "0123456789", i=9 gives "(01) 23456-789", then the hyphen is removed and
            // reinserted at length minus four: "(01) 2345-6789"; i=10 then gives "(01)
            // 23456-7890".
            new.deleteCharAt(new.indexOf("-"))
            new.insert(new.length - 4, "-")
        }
    }
    val offsetMapping = object : OffsetMapping {
        // Offset 2 maps to 5, just past "(01) "; offsets above 11 map to 15, the end of an
        // eleven-digit number.
        override fun originalToTransformed(offset: Int): Int {
            var offsetResult = offset
            when {
                offsetResult == 0 -> offsetResult
                offsetResult == 1 -> offsetResult += 1
                offsetResult in 2..6 -> offsetResult += 3
                offsetResult in 7..11 -> offsetResult += 4
                else -> offsetResult = 15
            }
            // Kept inside the masked text, which is shorter while the number is being typed.
            return offsetResult.coerceIn(0, new.length)
        }

        // Positions 3 and 4, on ") ", both resolve to raw offset 2.
        override fun transformedToOriginal(offset: Int): Int {
            var offsetResult = offset
            when (offsetResult) {
                in 1..2 -> offsetResult -= 1
                in 3..4 -> offsetResult = 2
                in 5..10 -> offsetResult -= 3
                in 11..15 -> offsetResult -= 4
            }
            return offsetResult.coerceIn(0, text.text.length)
        }
    }

    return TransformedText(AnnotatedString(new.toString()), offsetMapping)
}
