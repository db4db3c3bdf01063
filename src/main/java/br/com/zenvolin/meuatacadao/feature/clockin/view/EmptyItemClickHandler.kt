/*
 * An item handler that ignores its ClockInAppointmentsDto; JustificationBottomBarContent passes
 * it, so selecting an item has no effect.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInAppointmentsDto

object EmptyItemClickHandler : (ClockInAppointmentsDto) -> Unit {
    override fun invoke(item: ClockInAppointmentsDto) { }
}
