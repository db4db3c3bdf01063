/*
 * Converts justification responses into per-day appointment DTOs, filling each missing field with
 * 0, false, an empty string or an empty collection.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.mapping

import br.com.zenvolin.meuatacadao.data.remote.response.clockin.control.ClockInJustificationsResponse
import br.com.zenvolin.meuatacadao.data.remote.response.clockin.control.JustificationAppointments

/**
 * Yields null when appointments is null. Otherwise it wraps the converted appointments with the
 * day, using an empty string for a null day.
 */
fun ClockInJustificationsResponse.toJustificationDayDto(): ClockInAppointmentsDto? =
    appointments?.toAppointmentsDto()?.let {
        ClockInAppointmentsDto(
            day = this@toJustificationDayDto.day ?:"", appointments = it
        )
    }

/**
 * Keeps one entry per response, in order, so the result can hold nulls for responses without
 * appointments.
 */
fun List<ClockInJustificationsResponse>.toJustificationDayDtoList(): List<ClockInAppointmentsDto?> =
    map {
        it.toJustificationDayDto()
    }

fun JustificationAppointments.toAppointmentsDto() =
    AppointmentsDto(
        companyCode = companyCode ?: 0,
        competence = competence ?: "",
        appointmentsDescription = appointmentsDescription ?: emptyList(),
        appointmentsPendingDescription = appointmentsPendingDescription ?: ArrayList(),
        id = id ?: 0,
        idJustification = idJustification ?: 0,
        appointmentCheckDay = appointmentCheckDay ?: emptyMap(),
        enrollmentEmployee = enrollmentEmployee ?: 0,
        hasJustification = hasJustification ?: false,
        hasPendingAppointments = hasPendingAppointments ?: false,
        needJustify = needJustify ?: false,
        justifyStatus = justifyStatus ?: 0,
        collaboratorType = collaboratorType ?: 0
    )
