/*
 * Commands that the income view model queues and handles one at a time, in order.
 */
package br.com.zenvolin.meuatacadao.feature.income.state

sealed class IncomeIntent {
    object FetchIncomeReport : IncomeIntent()
    object FetchStatus : IncomeIntent()
    object ClearError : IncomeIntent()
    class UpdateStatus(val value: Boolean) : IncomeIntent()
}
