/*
 * Holds one clock-in record: optional coordinates, check-in date and appointment fields.
 */
package br.com.zenvolin.meuatacadao.data.local.entity

import java.util.Date

data class ClockInEntity(
    val id: Long,
    val latitude: Double?,
    val longitude: Double?,
    val checkInDate: Date?,
    val appointmentDate: String?,
    val appointmentTime: Int?,
)
