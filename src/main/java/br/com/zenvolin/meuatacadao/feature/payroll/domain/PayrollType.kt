package br.com.zenvolin.meuatacadao.feature.payroll.domain

import android.os.Parcel

/**
 * Kind of payroll, from the server's type code (see the payroll mappers). Written into a parcel as
 * its ordinal, inline with the fields of PayrollV2Dto and EventV2Dto.
 */
enum class PayrollType {
    PAYROLL,
    THIRTEENTH,
    PROFIT_SHARING,
    ADDITIONAL;

    fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(ordinal)
    }

    companion object {
        fun createFromParcel(parcel: Parcel): PayrollType = entries[parcel.readInt()]
    }
}
