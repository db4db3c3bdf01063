/*
 * Carries a clock-in calculation period, an app tagging flag and a string-to-string point summary,
 * and flattens them to and from an Android Parcel. writeToParcel and createFromParcel must handle
 * fields in the same order: the two strings, the flag as an int, the entry count, then each key
 * followed by its value.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.mapping

import android.os.Parcel
import android.os.Parcelable

data class ClockInSummaryDto(
    val endOfCalculation: String,
    val startOfCalculation: String,
    val allowAppTagging: Boolean,
    val pointSummary: Map<String, String>,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(endOfCalculation)
            writeString(startOfCalculation)
            // The flag is written as 1 or 0, and reading treats any nonzero int as true.
            writeInt(if (allowAppTagging) 1 else 0)
            writeInt(pointSummary.size)
            pointSummary.forEach {
                writeString(it.key)
                writeString(it.value)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ClockInSummaryDto> {
        // Map entries are stored as read, without replacing nulls
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ClockInSummaryDto {
            val endOfCalculation = parcel.readString()!!
            val startOfCalculation = parcel.readString()!!
            val allowAppTagging = parcel.readInt() != 0
            // This is the entry count written by writeToParcel. A count of zero gives an empty
            // map, and the LinkedHashMap keeps entries in insertion order.
            val size = parcel.readInt()
            val pointSummary =
                LinkedHashMap<String?, String?>(size).apply {
                    repeat(size) {
                        this[parcel.readString()] = parcel.readString()
                    }
                }

            return ClockInSummaryDto(
                endOfCalculation = endOfCalculation,
                startOfCalculation = startOfCalculation,
                allowAppTagging = allowAppTagging,
                pointSummary = pointSummary as Map<String, String>
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ClockInSummaryDto>(size)
    }

}
