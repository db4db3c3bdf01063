/*
 * Maps last clock-in records between the local entity and the home model, and can also build one
 * from a ClockIn. Null entity fields get defaults on read, and writing back copies every field as
 * is.
 */
package br.com.zenvolin.meuatacadao.feature.home.mapper

import br.com.zenvolin.meuatacadao.data.local.entity.LastClockInEntity
import br.com.zenvolin.meuatacadao.feature.home.model.ClockIn
import br.com.zenvolin.meuatacadao.feature.home.model.LastClockIn
import java.util.Date

/**
 * A null lastClockInId becomes 0 and a null check-in date becomes the current time.
 */
fun LastClockInEntity.toLastClockIn() = LastClockIn(
    id = id,
    latitude = latitude ?: 0.0,
    longitude = longitude ?: 0.0,
    checkInDate = checkInDate ?: Date(),
    appointmentDate = appointmentDate.orEmpty(),
    appointmentTime = appointmentTime ?: 0,
    lastClockInId = lastClockInId ?: 0
)

/**
 * Copies every ClockIn field and attaches the caller's lastClockInId, the one value a ClockIn does
 * not carry.
 */
fun ClockIn.fromClockIn(
    lastClockInId: Long,
) = LastClockIn(
    id = id,
    latitude = latitude,
    longitude = longitude,
    checkInDate = checkInDate,
    appointmentDate = appointmentDate,
    appointmentTime = appointmentTime,
    lastClockInId = lastClockInId
)

fun LastClockIn.toEntity() = LastClockInEntity(
    id = id,
    latitude = latitude,
    longitude = longitude,
    checkInDate = checkInDate,
    appointmentDate = appointmentDate,
    appointmentTime = appointmentTime,
    lastClockInId = lastClockInId
)

fun List<LastClockInEntity>.toLastClockInList() = this.map { it.toLastClockIn() }
