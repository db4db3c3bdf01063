package br.com.zenvolin.meuatacadao.feature.home.model

import java.util.Date

/**
 * Same fields as ClockIn plus lastClockInId, with every field non-null.
 */
data class LastClockIn(
    val id: Long,
    val latitude: Double,
    val longitude: Double,
    val checkInDate: Date,
    val appointmentDate: String,
    val appointmentTime: Int,
    val lastClockInId: Long
)
