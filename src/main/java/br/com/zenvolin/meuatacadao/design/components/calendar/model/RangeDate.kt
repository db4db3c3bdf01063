/*
 * Carries three calendar settings, defaulting to 30, 0 and enabled.
 */
package br.com.zenvolin.meuatacadao.design.components.calendar.model

data class RangeDate(
    val plusDays: Int = 30,
    val rangeDays: Int = 0,
    val isEnabled: Boolean = true,
)
