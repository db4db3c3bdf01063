/*
 * Carries one payroll event between Android components by flattening its fields into a Parcel and
 * rebuilding them from it. writeToParcel and the CREATOR's createFromParcel must handle the fields
 * in the same order. PayrollV2Dto embeds these records inline inside its own parcel, so any change
 * to this layout shifts everything read after them.
 */
package br.com.zenvolin.meuatacadao.feature.payroll.domain

import android.os.Parcel
import android.os.Parcelable

data class EventV2Dto(
    val id: Long,
    val registration: Int,
    val value: Double,
    val companyNumber: Int,
    val payrollType: PayrollType,
    val eventCode: Int,
    val reference: Double,
    val postingType:  PostingType,
    val payrollDate: String?,
    val eventDescription: String,
    val employeeType: String,
    val payrollSubmissionDate: String?
) : Parcelable {
    /**
     * Zero signals that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeLong(id)
            writeInt(registration)
            writeDouble(value)
            writeInt(companyNumber)
            // PayrollType and PostingType write their own bytes into this same stream, so the
            // matching createFromParcel calls in CREATOR must sit at the same positions.
            payrollType.writeToParcel(out, flags)
            writeInt(eventCode)
            writeDouble(reference)
            postingType.writeToParcel(out, flags)
            writeString(payrollDate)
            writeString(eventDescription)
            writeString(employeeType)
            writeString(payrollSubmissionDate)


        }
    }


    companion object CREATOR : Parcelable.Creator<EventV2Dto> {
        override fun createFromParcel(parcel: Parcel): EventV2Dto {
            // Reads in write order. eventDescription and employeeType are asserted non-null, so a
            // parcel holding null there fails with a NullPointerException, while both dates may
            // come back null.
            return EventV2Dto(
                id = parcel.readLong(),
                registration = parcel.readInt(),
                value = parcel.readDouble(),
                companyNumber = parcel.readInt(),
                payrollType = PayrollType.createFromParcel(parcel),
                eventCode = parcel.readInt(),
                reference = parcel.readDouble(),
                postingType = PostingType.createFromParcel(parcel),
                payrollDate = parcel.readString(),
                eventDescription = parcel.readString()!!,
                employeeType = parcel.readString()!!,
                payrollSubmissionDate = parcel.readString(),

            )
        }

        override fun newArray(size: Int): Array<EventV2Dto?> {
            return arrayOfNulls(size)
        }
    }


}
