/*
 * Settings for a vacation request, which default to zero, false or an empty list when not given.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.model

data class VacationOptions(
    val initMinDate: Int = 0,
    val registration: Int = 0,
    val companyNumber: Int = 0,
    val canSplitVacation: Boolean = false,
    val splitOptionsVacation: List<String> = emptyList(),
    val balance: Int = 0,
    val attempts: Int = 0,
    val collaboratorType: Int = 0,

    )
