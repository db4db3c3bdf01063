package br.com.zenvolin.meuatacadao.feature.payroll.domain

import android.os.Parcel

/**
 * Whether a payroll event adds to (EARNING) or takes from (DISCOUNT) the pay. Written into a parcel
 * as its ordinal, inline with the fields of EventV2Dto.
 */
enum class PostingType {
    EARNING,
    DISCOUNT,
    UNOWN;

    fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(ordinal)
    }

    companion object {
        fun createFromParcel(parcel: Parcel): PostingType = entries[parcel.readInt()]
    }
}
