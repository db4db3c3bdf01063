/*
 * Describes a brand chosen at login and lets it pass between Android components as a Parcelable.
 * writeToParcel and the parcel constructor must handle the same fields in the same order, storing
 * each boolean as 1 or 0.
 */
package br.com.zenvolin.meuatacadao.feature.login.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Brand(
    val id: Int,
    val name: String = "",
    val description: String = "",
    val useApp: Boolean = true,
    val useAtena: Boolean = true,
    val useBackoffice: Boolean = true
): Parcelable {
    /**
     * The non-null asserts hold because name and description are non-null, so writeToParcel never
     * writes a null string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeInt(if (useApp) 1 else 0)
        parcel.writeInt(if (useAtena) 1 else 0)
        parcel.writeInt(if (useBackoffice) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the description is returned, so any text display of a Brand shows just that.
     */
    override fun toString(): String {
        return description
    }

    companion object CREATOR : Parcelable.Creator<Brand> {
        override fun createFromParcel(parcel: Parcel): Brand {
            return Brand(parcel)
        }

        override fun newArray(size: Int): Array<Brand?> {
            return arrayOfNulls(size)
        }
    }
}
