/*
 * Text helpers for phone digits, names and digit filtering; formatPhone masks through the
 * inputmask library.
 */
package br.com.zenvolin.meuatacadao.commons.extensions

import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString
import com.redmadrobot.inputmask.model.Notation

fun String.isZeroPlaceholder(): Boolean {
    // && binds before ||, so this is true for "0" or for any three-character string whose third
    // character is '0', such as "120".
    return length == 1 && this[0] == '0' || length == 3 && this[2] == '0'
}

fun String.stripZeroDigits(): String {
    if (isEmpty()) return this
    val builder = StringBuilder(this)
    if (builder[0] == '0') {
        builder.deleteCharAt(0)
    }
    // Index 2 is read after the first removal, so "01203" becomes "1203" and then "123".
    if (builder.length >= 3 && builder[2] == '0') {
        builder.deleteCharAt(2)
    }
    return builder.toString()
}

fun String.formatPhone(customNotations: List<Notation> = emptyList()): String {
    // Eleven or more characters choose the five-digit middle group, so "11999998888" becomes "(11)
    // 99999-8888".
    val mask = if (this.length >= 11) {
        "([00]) [00000]-[0000]"
    } else {
        "([00]) [0000]-[0000]"
    }
    val m: Mask = Mask(
        mask, customNotations
    )
    val result = m.apply(
        CaretString(
            this, 0, CaretString.CaretGravity.FORWARD(true)
        )
    )
    return result.formattedText.string
}

/**
 * Capitalises each word of a name: "ANA  souza" gives "Ana Souza".
 */
fun String.formatName(): String =
    trim().lowercase().split(Regex("\\s+")).joinToString(" ") { word -> word.replaceFirstChar { it.titlecase() } }

fun String.onlyNumbers(): String = filter { it.isDigit() }
