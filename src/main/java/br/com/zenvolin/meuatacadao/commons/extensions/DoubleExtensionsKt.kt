package br.com.zenvolin.meuatacadao.commons.extensions

import java.text.NumberFormat

fun Double?.formatAsCurrency(): String {
    val format = NumberFormat.getCurrencyInstance().format(this ?: 0.0)
    return format ?: ""
}
