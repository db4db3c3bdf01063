/*
 * Formats dates as text with SimpleDateFormat in the device's default locale, then uppercases the
 * first character, so month names that a locale writes in lowercase start with a capital. The
 * object offers the same formats to callers that pass the date as an argument.
 */
package br.com.zenvolin.meuatacadao.design.components.calendar.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.formatDate(format: String): String {
    return SimpleDateFormat(format, Locale.getDefault()).format(this)
}

/**
 * Empty strings come back unchanged, since reading index 0 would throw.
 */
fun String.capitalize(): String {
    return if (this.isNotEmpty()) {
        this[0].uppercase() + this.substring(1)
    } else {
        this
    }
}

fun Date.formatFullDate(): String = this.formatDate("dd MMMM yyyy").capitalize()
fun Date.formatMonthYear(): String = this.formatDate("MMMM yyyy").capitalize()

/**
 * The same formats for callers that pass the date as an argument.
 */
object CalendarDateUtils {
    fun formatDate(date: Date, format: String): String = date.formatDate(format)

    fun formatFullDate(date: Date): String = date.formatFullDate()

    fun formatMonthYear(date: Date): String = date.formatMonthYear()
}
