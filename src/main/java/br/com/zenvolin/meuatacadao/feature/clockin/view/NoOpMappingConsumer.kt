/*
 * A singleton callback that accepts a ClockInAppointmentsDto and does nothing with it, returning
 * Unit for any entry.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInAppointmentsDto
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object NoOpMappingConsumer : Lambda<Unit>(1), Function1<ClockInAppointmentsDto, Unit> {
    fun ignore(entry: ClockInAppointmentsDto) = Unit

    override fun invoke(entry: ClockInAppointmentsDto) {
        ignore(entry = entry)
    }
}
