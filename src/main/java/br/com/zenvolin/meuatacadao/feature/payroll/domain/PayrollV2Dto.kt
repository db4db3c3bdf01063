/*
 * Holds one payroll summary with its list of events and moves it across Android component
 * boundaries through a Parcel. writeToParcel emits the scalar fields, then the PayrollType bytes,
 * then the totals, then an event count followed by each EventV2Dto written inline, and ends with
 * the optional PDF URL. The CREATOR reads exactly that sequence back, so both methods and
 * EventV2Dto's own layout must change together.
 */
package br.com.zenvolin.meuatacadao.feature.payroll.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * payrollPdfUrl defaults to null, so callers may omit it, but it is still written as the final
 * parcel entry.
 */
data class PayrollV2Dto(
    val id: Long,
    val baseFgts: Double,
    val baseIncomeTax: Double,
    val role: String,
    val payrollSubmissionDate: String?,
    val payrollDate: String?,
    val incomeTaxRange: Double,
    val registration: Int,
    val companyNumber: Int,
    val baseSalary: Double,
    val contractualSalary: Double,
    val employeeType: Int,
    val payrollType: PayrollType,
    val totalDiscounts: Double,
    val totalDue: Double,
    val fgtsValue: Double,
    val incomeTaxValue: Double,
    val netValue: Double,
    val events: List<EventV2Dto>,
    val payrollPdfUrl: String? = null
) : Parcelable {

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeLong(id)
            writeDouble(baseFgts)
            writeDouble(baseIncomeTax)
            writeString(role)
            writeString(payrollSubmissionDate)
            writeString(payrollDate)
            writeDouble(incomeTaxRange)
            writeInt(registration)
            writeInt(companyNumber)
            writeDouble(baseSalary)
            writeDouble(contractualSalary)
            writeInt(employeeType)
            payrollType.writeToParcel(out, flags)
            writeDouble(totalDiscounts)
            writeDouble(totalDue)
            writeDouble(fgtsValue)
            writeDouble(incomeTaxValue)
            writeDouble(netValue)
            // The count is written before the events so the reader knows how many EventV2Dto
            // blocks follow. With two events, the stream holds 2 and then two full event layouts
            // back to back.
            writeInt(events.size)
            events.forEach { it.writeToParcel(out, flags) }
            // This is written after the events, so the reader must consume every event before it
            // can reach this value.
            writeString(payrollPdfUrl)
        }
    }

    companion object CREATOR : Parcelable.Creator<PayrollV2Dto> {
        override fun createFromParcel(parcel: Parcel): PayrollV2Dto {
            val id = parcel.readLong()
            val baseFgts = parcel.readDouble()
            val baseIncomeTax = parcel.readDouble()
            // The non-null assertion means a null role in the parcel throws a NullPointerException
            // here.
            val role = parcel.readString()!!
            val payrollSubmissionDate = parcel.readString()
            val payrollDate = parcel.readString()
            val incomeTaxRange = parcel.readDouble()
            val registration = parcel.readInt()
            val companyNumber = parcel.readInt()
            val baseSalary = parcel.readDouble()
            val contractualSalary = parcel.readDouble()
            val employeeType = parcel.readInt()
            val payrollType = PayrollType.createFromParcel(parcel)
            val totalDiscounts = parcel.readDouble()
            val totalDue = parcel.readDouble()
            val fgtsValue = parcel.readDouble()
            val incomeTaxValue = parcel.readDouble()
            val netValue = parcel.readDouble()
            // The ArrayList is sized to the count up front and filled by calling
            // EventV2Dto.createFromParcel that many times. A count of zero yields an empty list.
            val eventsSize = parcel.readInt()
            val events = ArrayList<EventV2Dto>(eventsSize).apply {
                repeat(eventsSize) {
                    add(EventV2Dto.createFromParcel(parcel))
                }
            }
            val payrollPdfUrl = parcel.readString()
            return PayrollV2Dto(
                id = id,
                baseFgts = baseFgts,
                baseIncomeTax = baseIncomeTax,
                role = role,
                payrollSubmissionDate = payrollSubmissionDate,
                payrollDate = payrollDate,
                incomeTaxRange = incomeTaxRange,
                registration = registration,
                companyNumber = companyNumber,
                baseSalary = baseSalary,
                contractualSalary = contractualSalary,
                employeeType = employeeType,
                payrollType = payrollType,
                totalDiscounts = totalDiscounts,
                totalDue = totalDue,
                fgtsValue = fgtsValue,
                incomeTaxValue = incomeTaxValue,
                netValue = netValue,
                events = events,
                payrollPdfUrl = payrollPdfUrl
            )
        }

        /**
         * Required by Parcelable.Creator for typed arrays. Its entries start as null.
         */
        override fun newArray(size: Int): Array<PayrollV2Dto?> {
            return arrayOfNulls(size)
        }
    }
}
