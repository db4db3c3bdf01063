/*
 * Carries one set of clock-in appointments across a Parcel, written and read by hand.
 * writeToParcel and createFromParcel must keep the same order: two ints, a string, two string
 * lists, two ints, the map as a size followed by key/value pairs, one int, three booleans as 0/1
 * ints, then two ints. A new field must be added at the same position in both methods, or every
 * later read shifts. CREATOR is the companion that Android uses to rebuild instances, and
 * ClockInAppointmentsDto calls it directly for its nested value.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.mapping

import android.os.Parcel
import android.os.Parcelable

data class AppointmentsDto(
    val companyCode: Int,
    val competence: String,
    val appointmentsDescription: List<String>,
    var appointmentsPendingDescription: ArrayList<String>,
    val id: Int,
    val idJustification: Int,
    val appointmentCheckDay: Map<String, String?>,
    val enrollmentEmployee: Int,
    val hasJustification: Boolean,
    val hasPendingAppointments: Boolean,
    val needJustify: Boolean,
    val justifyStatus: Int,
    val collaboratorType: Int
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(companyCode)
        parcel.writeString(competence)
        parcel.writeStringList(appointmentsDescription)
        parcel.writeStringList(appointmentsPendingDescription) // Usamos ArrayList
        parcel.writeInt(id)
        parcel.writeInt(idJustification)

        // Serializa o map manualmente
        parcel.writeInt(appointmentCheckDay.size)
        // Each entry is written as its key followed by its value; a null value is written as a
        // null string and read back as null.
        for ((key, value) in appointmentCheckDay) {
            parcel.writeString(key)
            parcel.writeString(value)
        }

        parcel.writeInt(enrollmentEmployee)
        // Booleans are stored as 1 or 0 and read back with != 0.
        parcel.writeInt(if (hasJustification) 1 else 0)
        parcel.writeInt(if (hasPendingAppointments) 1 else 0)
        parcel.writeInt(if (needJustify) 1 else 0)
        parcel.writeInt(justifyStatus)
        parcel.writeInt(collaboratorType)
    }

    /**
     * Zero, because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppointmentsDto> {
        override fun createFromParcel(parcel: Parcel): AppointmentsDto {
            val companyCode = parcel.readInt()
            // The !! throws if a null string is read; writeToParcel only writes non-null values
            // here.
            val competence = parcel.readString()!!
            // Reads back the list written by writeStringList, as an ArrayList.
            val appointmentsDescription = parcel.createStringArrayList()!!

            // Usamos ArrayList explicitamente
            val appointmentsPendingDescription = parcel.createStringArrayList()!!

            val id = parcel.readInt()
            val idJustification = parcel.readInt()

            // Reconstrói o map manualmente
            val appointmentCheckDay = mutableMapOf<String, String?>()
            // The size is read first, then exactly that many pairs; a size of 2 consumes four
            // strings.
            val mapSize = parcel.readInt()
            repeat(mapSize) {
                // Keys must be non-null, while values may be null.
                val key = parcel.readString()!!
                val value = parcel.readString()
                appointmentCheckDay[key] = value
            }

            val enrollmentEmployee = parcel.readInt()
            val hasJustification = parcel.readInt() != 0
            val hasPendingAppointments = parcel.readInt() != 0
            val needJustify = parcel.readInt() != 0
            val justifyStatus = parcel.readInt()
            val collaboratorType = parcel.readInt()

            // Positional arguments must follow the constructor's parameter order.
            return AppointmentsDto(
                companyCode, competence, appointmentsDescription,
                appointmentsPendingDescription, id, idJustification,
                appointmentCheckDay, enrollmentEmployee, hasJustification,
                hasPendingAppointments, needJustify, justifyStatus, collaboratorType
            )
        }

        /**
         * Used by Android when it creates arrays of this Parcelable.
         */
        override fun newArray(size: Int): Array<AppointmentsDto?> {
            return arrayOfNulls(size)
        }
    }
}
