/*
 * Closed set of payroll list actions; only PermissionChange carries data, its enabled flag, and
 * every other action is a singleton object.
 */
package br.com.zenvolin.meuatacadao.feature.payroll.presentation.list

sealed class PayrollIntent {
    object Refresh : PayrollIntent()
    class PermissionChange(val enabled: Boolean) : PayrollIntent()

    object Confirm : PayrollIntent()

    object Dismiss : PayrollIntent()

    object LoadFeatureToggle : PayrollIntent()

    object Retry : PayrollIntent()

    object Authenticate : PayrollIntent()
}
