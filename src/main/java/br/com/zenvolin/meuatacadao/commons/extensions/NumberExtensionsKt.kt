/*
 * Numeric helpers for nullable defaults and minute-to-clock formatting.
 */
package br.com.zenvolin.meuatacadao.commons.extensions

fun Int?.toIntOrZero(): Int = this ?: 0
fun formatMinutes(totalMinutes: Int): String {
    val hours = totalMinutes / 60
    val minutes = totalMinutes % 60
    // 125 gives 02:05; hours above 99 print with more digits.
    return String.format("%02d:%02d", hours, minutes)
}
