/*
 * Parcelable for one competition period entry. writeToParcel writes the fields in declaration
 * order, with the two booleans stored as 0/1 ints. createFromParcel reads them back in that same
 * order, and a change to one method needs the same change in the other.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.mapping

import android.os.Parcel
import android.os.Parcelable

data class ClockInCompetitionDto(
    val id: Int,
    val competitionDate: String,
    val initialDate: String,
    var finalDate: String,
    var finalTitle: String,
    val resumeStatus: Int,
    val canAccept: Boolean,
    val canDecline: Boolean
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(competitionDate)
        parcel.writeString(initialDate)
        parcel.writeString(finalDate)
        parcel.writeString(finalTitle)
        parcel.writeInt(resumeStatus)
        // Booleans are stored as 1 or 0 and decoded with != 0.
        parcel.writeInt(if (canAccept) 1 else 0)
        parcel.writeInt(if (canDecline) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR :Parcelable.Creator<ClockInCompetitionDto>{
        override fun createFromParcel(parcel: Parcel): ClockInCompetitionDto {
            // Kotlin evaluates arguments in the order they are written, so these reads run top to
            // bottom and match writeToParcel; reordering them would misread the parcel. Each !!
            // throws if a null string is read.
            return ClockInCompetitionDto(
                id = parcel.readInt(),
                competitionDate = parcel.readString()!!,
                initialDate = parcel.readString()!!,
                finalDate = parcel.readString()!!,
                finalTitle = parcel.readString()!!,
                resumeStatus = parcel.readInt(),
                canAccept = parcel.readInt() != 0,
                canDecline = parcel.readInt() != 0
            )
        }

        /**
         * Used by Android when it creates arrays of this Parcelable.
         */
        override fun newArray(size: Int): Array<ClockInCompetitionDto?> {
            return arrayOfNulls(size)
        }
    }
}
