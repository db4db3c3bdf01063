/*
 * Converts VT tracking data between the network layer and the screen model. toVtTracking turns a
 * VtTrackingResponse whose fields may be null into a VtTrackingDto, building the nested AddressDto
 * and ActionTypeDto inline with defaults; for example, a response with no address yields six empty
 * address strings and a missing status becomes 0. toVtTrackingRequest goes the other way, passing
 * the nested parts to toAddressItem and toActionTypeItem and adding the caller's values.
 * VtRepository calls toVtTracking on a fetched body and toVtTrackingRequest when submitting.
 */
package br.com.zenvolin.meuatacadao.feature.vt.mapper

import br.com.zenvolin.meuatacadao.data.remote.request.vt.ActionTypeItem
import br.com.zenvolin.meuatacadao.data.remote.request.vt.AddressItem
import br.com.zenvolin.meuatacadao.data.remote.request.vt.VtTrackingRequest
import br.com.zenvolin.meuatacadao.data.remote.response.vt.VtTrackingResponse
import br.com.zenvolin.meuatacadao.feature.vt.model.ActionTypeDto
import br.com.zenvolin.meuatacadao.feature.vt.model.AddressDto
import br.com.zenvolin.meuatacadao.feature.vt.model.VtTrackingDto

/**
 * Copies the action type unchanged into the request item; toVtTrackingRequest calls it for the
 * nested actionType, so a DTO built from a response with no action type sends id 0 and an empty
 * description.
 */
fun ActionTypeDto.toActionTypeItem() = ActionTypeItem(
    description = description,
    id = id
)

/**
 * Every field keeps its name in the request item.
 */
fun AddressDto.toAddressItem() = AddressItem(
    district = district,
    zip = zip,
    city = city,
    publicPlace = publicPlace,
    number = number,
    uf = uf
)

/**
 * collaboratorType and typeAction come from the caller, not the DTO; itinerary is the only DTO
 * field left out of the request.
 */
fun VtTrackingDto.toVtTrackingRequest(collaboratorType: Int, typeAction: String) = VtTrackingRequest(
    cancellationDate = cancellationDate,
    availabilityDate = availabilityDate,
    inclusionDate = inclusionDate,
    cancellationRequestDate = cancellationRequestDate,
    daysCanChange = daysCanChange,
    address = address.toAddressItem(),
    enrollment = enrollment,
    companyNumber = companyNumber,
    opting = opting,
    canChange = canChange,
    status = status,
    actionType = actionType.toActionTypeItem(),
    typeCollaborator = collaboratorType,
    typeAction = typeAction,
    amountDeposited = amountDeposited
)

/**
 * Nulls become "", 0 or false, so the screen never checks for null.
 */
fun VtTrackingResponse.toVtTracking() = VtTrackingDto(
    cancellationDate = cancellationDate ?: "",
    availabilityDate = availabilityDate ?: "",
    inclusionDate = inclusionDate ?: "",
    cancellationRequestDate = cancellationRequestDate ?: "",
    daysCanChange = daysCanChange ?: 0,
    address = AddressDto(
        district = address?.district ?: "",
        zip = address?.zip ?: "",
        city = address?.city ?: "",
        publicPlace = address?.publicPlace ?: "",
        number = address?.number ?: "",
        uf = address?.uf ?: ""
    ),
    enrollment = enrollment ?: 0,
    companyNumber = companyNumber ?: 0,
    opting = opting ?: false,
    canChange = canChange ?: false,
    status = status ?: 0,
    actionType = ActionTypeDto(
        description = actionType?.description ?: "",
        id = actionType?.id ?: 0
    ),
    itinerary = itinerary ?: "",
    amountDeposited = amountDeposited ?: ""
)
