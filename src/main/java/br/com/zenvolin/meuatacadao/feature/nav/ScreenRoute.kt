/*
 * Holds fixed route strings for the web view, income report and payroll detail screens, none
 * taking path arguments.
 */
package br.com.zenvolin.meuatacadao.feature.nav

sealed class ScreenRoute(val route: String) {
    object WebViewRoute : ScreenRoute("web_view_screen") {}
    object IncomeReportRoute : ScreenRoute("income_report_screen") {}
    object PayrollWebDetail : ScreenRoute("payroll_web_detail") {}
}
