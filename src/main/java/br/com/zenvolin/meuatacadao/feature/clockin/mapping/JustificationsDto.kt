/*
 * Wraps a list of per-day appointment DTOs so the list can cross an Android Parcel as one value.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.mapping

import android.os.Parcel
import android.os.Parcelable

data class JustificationsDto(val appointments: List<ClockInAppointmentsDto>) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(appointments.size)
        appointments.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<JustificationsDto> {
        override fun createFromParcel(parcel: Parcel) = JustificationsDto(
            MutableList(parcel.readInt()) {
                ClockInAppointmentsDto.createFromParcel(parcel)
            })

        override fun newArray(size: Int) = arrayOfNulls<JustificationsDto>(size)
    }
}
