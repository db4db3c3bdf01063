/*
 * Defines the route strings for the payroll list and detail destinations. The detail route expects
 * an id path argument.
 */
package br.com.zenvolin.meuatacadao.feature.payroll.nav

sealed class NavRoute(val route: String) {
    object PayrollListRoute: NavRoute(route = "payroll_v2")
    object PayrollDetailRoute: NavRoute(route = "payroll_detail_v2/{id}")
}
