package br.com.zenvolin.meuatacadao.feature.vt.mapper

import br.com.zenvolin.meuatacadao.data.remote.request.vt.ActionTypeItem
import br.com.zenvolin.meuatacadao.data.remote.request.vt.AddressItem
import br.com.zenvolin.meuatacadao.data.remote.request.vt.VtTrackingRequest
import br.com.zenvolin.meuatacadao.feature.vt.model.ActionTypeDto
import br.com.zenvolin.meuatacadao.feature.vt.model.AddressDto
import br.com.zenvolin.meuatacadao.feature.vt.model.VtTrackingDto

fun ActionTypeDto.toActionTypeItem() = ActionTypeItem(
    description = description,
    id = id
)

/**
 * publicPlace goes to the request's snake_case public_place; the other fields keep their names.
 */
fun AddressDto.toAddressItem() = AddressItem(
    district = district,
    zip = zip,
    city = city,
    public_place = publicPlace,
    number = number,
    uf = uf
)

/**
 * actionId and typeAction come from the caller, not the DTO; itinerary is the only DTO field left
 * out of the request.
 */
fun VtTrackingDto.toVtTrackingRequest(actionId: Int, typeAction: String) = VtTrackingRequest(
    cancellation_date = cancellationDate,
    availability_date = availabilityDate,
    inclusion_date = inclusionDate,
    cancellation_request_date = cancellationRequestDate,
    days_can_change = daysCanChange,
    address = address.toAddressItem(),
    enrollment = enrollment,
    company_number = companyNumber,
    opting = opting,
    can_change = canChange,
    status = status,
    action_type = actionType.toActionTypeItem(),
    action_id = actionId,
    type_action = typeAction,
    amount_deposited = amountDeposited
)
