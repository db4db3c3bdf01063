/*
 * Formats a nullable Double as default-locale currency; null prints as zero.
 */
package br.com.zenvolin.meuatacadao.commons.extensions

import java.text.NumberFormat

fun Double?.formatAsCurrency(): String {
    return NumberFormat.getCurrencyInstance().format(this ?: 0.0)
}
