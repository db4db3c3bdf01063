/*
 * Takes each ClockInAppointmentsDto passed in and does nothing, serving wherever a mapping
 * listener is required but unused.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInAppointmentsDto

object NoOpMappingListener : (ClockInAppointmentsDto) -> Unit {
    fun ignore(it: ClockInAppointmentsDto) {
    }

    override fun invoke(it: ClockInAppointmentsDto) {
        ignore(it)
    }
}
