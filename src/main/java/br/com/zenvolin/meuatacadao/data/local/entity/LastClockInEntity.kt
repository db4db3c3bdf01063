/*
 * Carries the same nullable clock-in fields as ClockInEntity, plus a nullable lastClockInId.
 */
package br.com.zenvolin.meuatacadao.data.local.entity

import java.util.Date

data class LastClockInEntity(
    val id : Long,
    val latitude: Double?,
    val longitude: Double?,
    val checkInDate: Date?,
    val appointmentDate: String?,
    val appointmentTime: Int?,
    val lastClockInId: Long?
)
