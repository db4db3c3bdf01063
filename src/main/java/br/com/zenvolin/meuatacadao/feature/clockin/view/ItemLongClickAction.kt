/*
 * Does the same binding as ItemClickAction, but for onLongClick: each invoke passes the stored
 * item to it.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInAppointmentsDto

class ItemLongClickAction(
    private val onLongClick: (ClockInAppointmentsDto) -> Unit,
    private val item: ClockInAppointmentsDto,
) : () -> Unit {
    override fun invoke(): Unit = onLongClick(item)
}
