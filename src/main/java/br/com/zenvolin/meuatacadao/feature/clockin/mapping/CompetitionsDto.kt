/*
 * Wraps a list of competition DTOs so the list can cross an Android Parcel as one value.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.mapping

import android.os.Parcel
import android.os.Parcelable

data class CompetitionsDto(val competitions: List<ClockInCompetitionDto>) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many items to read. Each item then
        // writes its own fields in sequence, with no separators.
        parcel.writeInt(competitions.size)
        competitions.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<CompetitionsDto> {
        override fun createFromParcel(parcel: Parcel) = CompetitionsDto(
            MutableList(parcel.readInt()) {
                ClockInCompetitionDto.createFromParcel(parcel)
            })

        override fun newArray(size: Int) = arrayOfNulls<CompetitionsDto>(size)
    }
}
