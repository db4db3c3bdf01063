/*
 * Carries the chosen vacation parameters between screens as a Parcelable: registration, suggested
 * ranges, the withThirteenth flag, balance and start date. writeToParcel and
 * CREATOR.createFromParcel must handle fields in the same order, because a Parcel stores values by
 * position, not by name.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.nav

import android.os.Parcel
import android.os.Parcelable
import br.com.zenvolin.meuatacadao.feature.vacation.model.SuggestionRange

/**
* Payload used to navigate with the selected vacation parameters.
*/
data class SummaryRequestArgs(
    val registration: Int,
    val suggestions: List<SuggestionRange>,
    val withThirteenth: Boolean,
    val balance: Int,
    val initialDate: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(registration)
        // The size goes first so the reader knows how many SuggestionRange entries follow; an
        // empty list writes 0 and no entries.
        out.writeInt(suggestions.size)
        suggestions.forEach { it.writeToParcel(out, flags) }
        // The flag travels as 1 or 0, and createFromParcel treats any nonzero int as true.
        out.writeInt(if (withThirteenth) 1 else 0)
        out.writeInt(balance)
        out.writeString(initialDate)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SummaryRequestArgs> {
        override fun createFromParcel(parcel: Parcel): SummaryRequestArgs {
            val registration = parcel.readInt()
            val size = parcel.readInt()
            val suggestions = ArrayList<SuggestionRange>(size)
            repeat(size) {
                suggestions += SuggestionRange.CREATOR.createFromParcel(parcel)
            }
            val withThirteenth = parcel.readInt() != 0
            val balance = parcel.readInt()
            // The !! throws if null is read back, but writeToParcel always writes the non-null
            // initialDate, so parcels made by this class pass.
            val initialDate = parcel.readString()!!
            return SummaryRequestArgs(
                registration = registration,
                suggestions = suggestions,
                withThirteenth = withThirteenth,
                balance = balance,
                initialDate = initialDate
            )
        }

        override fun newArray(size: Int): Array<SummaryRequestArgs?> = arrayOfNulls(size)
    }
}
