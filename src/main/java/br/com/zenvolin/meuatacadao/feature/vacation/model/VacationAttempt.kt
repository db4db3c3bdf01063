/*
 * Vacation balance and attempt count, each defaulting to -1.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.model

data class VacationAttempt(
    val balance: Int = -1,
    val attempts: Int = -1
)
