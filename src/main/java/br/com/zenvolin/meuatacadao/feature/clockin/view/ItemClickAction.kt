/*
 * Binds one item to a handler, giving a no-argument action that calls onClick with that stored
 * item.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInAppointmentsDto

class ItemClickAction(
    private val onClick: (ClockInAppointmentsDto) -> Unit,
    private val item: ClockInAppointmentsDto,
) : () -> Unit {
    override fun invoke(): Unit = onClick(item)
}
