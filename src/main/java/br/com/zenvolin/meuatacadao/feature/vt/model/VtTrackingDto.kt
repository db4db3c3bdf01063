/*
 * Non-null screen model of one VT tracking record, filled by toVtTracking and sent back through
 * toVtTrackingRequest; dates and amountDeposited are kept as strings.
 */
package br.com.zenvolin.meuatacadao.feature.vt.model

data class VtTrackingDto(
    val cancellationDate: String,
    val availabilityDate: String,
    val inclusionDate: String,
    val cancellationRequestDate: String,
    val daysCanChange: Int,
    val address: AddressDto,
    val enrollment: Int,
    val companyNumber: Int,
    val opting: Boolean,
    val canChange: Boolean,
    val status: Int,
    val actionType: ActionTypeDto,
    val itinerary: String,
    val amountDeposited: String
)
