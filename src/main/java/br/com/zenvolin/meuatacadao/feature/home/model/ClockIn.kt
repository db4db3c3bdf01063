/*
 * Home model of one clock-in: position, check-in date and appointment fields, all non-null.
 */
package br.com.zenvolin.meuatacadao.feature.home.model

import java.util.Date

data class ClockIn(
    val id: Long,
    val latitude: Double,
    val longitude: Double,
    val checkInDate: Date,
    val appointmentDate: String,
    val appointmentTime: Int
)
