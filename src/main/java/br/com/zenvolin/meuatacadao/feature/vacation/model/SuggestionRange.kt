/*
 * Holds one numbered suggestion's start and end dates plus a day count, and makes it Parcelable.
 * writeToParcel writes index, the date pair and rangeDays in that order. createFromParcel reads
 * them back in the same order, so the two sequences must change together.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class SuggestionRange(
    val index: Int,
    val dates: Pair<Date, Date>,
    val rangeDays: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(index)
        // Kotlin's Pair is Serializable, so both dates travel as one serialized object.
        out.writeSerializable(dates)
        out.writeInt(rangeDays)
    }

    override fun toString(): String {
        return "Suggestion(index=$index, dates=$dates, rangeDays=$rangeDays)"
    }

    companion object CREATOR : Parcelable.Creator<SuggestionRange> {
        override fun createFromParcel(parcel: Parcel): SuggestionRange {
            return SuggestionRange(
                parcel.readInt(),
                parcel.readSerializable() as Pair<Date, Date>,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SuggestionRange?> {
            return arrayOfNulls(size)
        }
    }

}
