/*
 * Turns a selected ClockInAppointmentsDto into ClockInEvent.GetJustificationDetails, carrying
 * item.appointments.idJustification, and hands that event to the bound function reference,
 * returning its Unit.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInAppointmentsDto
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInEvent
import kotlin.reflect.KFunction1

class JustificationSelectedCallback(
    private val callback: KFunction1<ClockInEvent, Unit>,
) : (ClockInAppointmentsDto) -> Unit {
    override fun invoke(item: ClockInAppointmentsDto): Unit =
        callback.invoke(
            ClockInEvent.GetJustificationDetails(
                justificationId = item.appointments.idJustification,
            ),
        )
}
