/*
 * Pairs a day string with its appointments and parcels both inline. The day is written first, then
 * the nested AppointmentsDto writes its fields straight into the same parcel, with no class
 * header. createFromParcel reads them back in the same order and hands the rest of the parcel to
 * AppointmentsDto.CREATOR.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.mapping

import android.os.Parcel
import android.os.Parcelable

data class ClockInAppointmentsDto(
    val day: String,
    val appointments: AppointmentsDto
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(day)
        // The nested fields carry no type marker, so reading must go through
        // AppointmentsDto.CREATOR, as createFromParcel does.
        appointments.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ClockInAppointmentsDto> {
        override fun createFromParcel(parcel: Parcel): ClockInAppointmentsDto {
            val day = parcel.readString()!!
            val appointments = AppointmentsDto.CREATOR.createFromParcel(parcel)
            return ClockInAppointmentsDto(day, appointments)
        }

        override fun newArray(size: Int): Array<ClockInAppointmentsDto?> {
            return arrayOfNulls(size)
        }
    }


}
