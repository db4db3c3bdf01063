/*
 * Converts nullable response objects into the non-null DTOs. Null numbers become 0, null strings
 * become empty, null collections become empty, and null booleans become false. A response without
 * appointments maps to null instead of a DTO. The list mapper keeps those nulls, so the output has
 * the same size and order as the input.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.mapping

import br.com.zenvolin.meuatacadao.data.remote.response.clockin.control.Appointments
import br.com.zenvolin.meuatacadao.data.remote.response.clockin.control.ClockInAppointmentsResponse

fun Appointments.toAppointmentsDto(): AppointmentsDto {
    return AppointmentsDto(
        companyCode = this.companyCode ?: 0,
        competence = this.competence ?: "",
        appointmentsDescription = this.appointmentsDescription ?: listOf(),
        appointmentsPendingDescription = this.appointmentsPendingDescription ?: arrayListOf(),
        id = this.id ?: 0,
        idJustification = this.idJustification ?: 0,
        appointmentCheckDay = this.appointmentCheckDay ?: mapOf(),
        enrollmentEmployee = this.enrollmentEmployee ?: 0,
        hasJustification = this.hasJustification ?: false,
        hasPendingAppointments = this.hasPendingAppointments ?: false,
        needJustify = this.needJustify ?: false,
        justifyStatus = this.justifyStatus ?: 0,
        collaboratorType = this.collaboratorType ?: 0
    )
}

/**
 * The `?: return null` inside the argument list leaves the whole function, so no DTO is built when
 * appointments is null, even if day is set.
 */
fun ClockInAppointmentsResponse.toClockInAppointmentsDto(): ClockInAppointmentsDto?{
    return ClockInAppointmentsDto(
        day = this.day ?: "",
        appointments = this.appointments?.toAppointmentsDto()?: return null
    )
}

/**
 * Null entries are kept in place instead of being filtered out, so callers must handle them.
 */
fun List<ClockInAppointmentsResponse>.toClockInAppointmentsDtos(): List<ClockInAppointmentsDto?> {
    return this.map { it.toClockInAppointmentsDto() }
}
