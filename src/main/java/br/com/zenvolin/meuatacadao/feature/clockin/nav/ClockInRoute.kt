/*
 * Names each clock-in screen's navigation route as a sealed set of objects whose strings are route
 * patterns, where braced segments mark path arguments.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.nav

sealed class ClockInRoute(val route: String) {
    object MenuRoute : ClockInRoute("clock_in_menu")
    object CompetitionRoute : ClockInRoute("clock_in_competition/{competitions}")
    object JustificationRoute : ClockInRoute("clock_in_justification/{justifications}")
    /**
     * Takes three path arguments, each a required segment in this fixed order.
     */
    object JustificationDecline :
        ClockInRoute("clock_in_justification_declined/{summary}/{competitionId}/{competitionDate}")

    object JustificationDetailRoute :
        ClockInRoute("clock_in_justification_detail/{justification}/{isLast}")

    object RegisterRoute : ClockInRoute("clock_in_register")


}
