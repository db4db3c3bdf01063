/*
 * Maps clock-in records between the local entity and the home model, filling null entity fields
 * with defaults on the way in and copying every field unchanged on the way out.
 */
package br.com.zenvolin.meuatacadao.feature.home.mapper

import br.com.zenvolin.meuatacadao.data.local.entity.ClockInEntity
import br.com.zenvolin.meuatacadao.feature.home.model.ClockIn
import java.util.Date

/**
 * A null check-in date becomes the moment of mapping, so two calls on the same entity can give
 * different dates.
 */
fun ClockInEntity.toClockIn() = ClockIn(
    id = id,
    latitude = latitude ?: 0.0,
    longitude = longitude ?: 0.0,
    checkInDate = checkInDate ?: Date(),
    appointmentDate = appointmentDate.orEmpty(),
    appointmentTime = appointmentTime ?: 0
)

fun ClockIn.toEntity() = ClockInEntity(
    id = id,
    latitude = latitude,
    longitude = longitude,
    checkInDate = checkInDate,
    appointmentDate = appointmentDate,
    appointmentTime = appointmentTime
)

fun List<ClockInEntity>.toClockInList() = this.map { it.toClockIn() }
