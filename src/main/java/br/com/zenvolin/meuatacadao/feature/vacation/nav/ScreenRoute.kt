/*
 * Sealed set of route strings for the vacation screens, one object per destination; the summary
 * route embeds a {summary_request_key} placeholder segment.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.nav

sealed class ScreenRoute(val route: String) {
    object MyVacationScreen : ScreenRoute("my_vacation_screen")
    object RequestVacationScreen : ScreenRoute("request_vacation_screen")
    object SummaryRequestVacationScreen : ScreenRoute("summary_request_vacation_screen/{summary_request_key}")
    object VacationRoute : ScreenRoute("vacation")
    object VacationScreen : ScreenRoute("vacation_screen")
}
