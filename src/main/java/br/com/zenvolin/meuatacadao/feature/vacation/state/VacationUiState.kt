/*
 * Immutable snapshot of what the vacation screens display. Every field has a default, so
 * VacationUiState() is a blank starting state, and changes are made by copying with new values.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.state

import br.com.zenvolin.meuatacadao.feature.vacation.model.VacationAttempt
import br.com.zenvolin.meuatacadao.feature.vacation.model.VacationOptions
import br.com.zenvolin.meuatacadao.feature.vacation.model.VacationSummary

data class VacationUiState(
    val loading: Boolean = false,
    val error: Int? = null,
    val registration: Int = 0,
    val status: Int? = null,
    val balance: Int = 0,
    val initMinDate: Int = 0,
    val attempts: Int = 0,
    val splitOptionsVacation: List<String> = emptyList(),
    val summary: VacationSummary? = null,
    val attempt: VacationAttempt? = null,
    val options: VacationOptions? = null,
    val success: Boolean = false
)
