/*
 * Maps personal data between the remote response and the profile DTOs in both directions.
 * toPersonalData gives null when the response has no address; otherwise it fills missing texts
 * with empty strings and missing flags with false, and formats the name. toPersonalDataResponse
 * goes back the other way, sending the address through toAddressItem, while toAddress turns a
 * possibly null AddressItem into an AddressDto.
 */
package br.com.zenvolin.meuatacadao.feature.profile.mapper

import br.com.zenvolin.meuatacadao.commons.extensions.formatName
import br.com.zenvolin.meuatacadao.data.remote.response.usuario.AddressItem
import br.com.zenvolin.meuatacadao.data.remote.response.usuario.PersonalDataResponse
import br.com.zenvolin.meuatacadao.feature.profile.model.AddressDto
import br.com.zenvolin.meuatacadao.feature.profile.model.PersonalDataDto

internal fun PersonalDataResponse.toPersonalData(): PersonalDataDto? {
    // The safe call skips toAddress when address is null, and toAddress itself never returns null,
    // so the early return null happens only for a missing address.
    val address = address?.toAddress() ?: return null
    // countDownPassword is the fixed "10" whatever the response holds.
    return PersonalDataDto(
        office = office.orEmpty(),
        admissionDate = admissionDate.orEmpty(),
        email = email.orEmpty(),
        email2 = email2.orEmpty(),
        address = address,
        maritalStatus = maritalStatus.orEmpty(),
        branch = branch.orEmpty(),
        endHolidays = endHolidays.orEmpty(),
        gender = gender.orEmpty(),
        degreeOfInstruction = degreeOfInstruction.orEmpty(),
        homeHolidays = homeHolidays.orEmpty(),
        name = name?.formatName().orEmpty(),
        phoneDdd = phoneDdd.orEmpty(),
        phoneDdi = phoneDdi.orEmpty(),
        phoneNumber = phoneNumber.orEmpty(),
        updatedEmail = updatedEmail ?: false,
        updatedPhone = updatedPhone ?: false,
        countDownPassword = "10"
    )
}

/**
 * countDownPassword is not passed back, and name keeps its formatName() result. A round trip therefore
 * need not reproduce the original response.
 */
internal fun PersonalDataDto.toPersonalDataResponse(): PersonalDataResponse {
    return PersonalDataResponse(
        office = office.orEmpty(),
        admissionDate = admissionDate.orEmpty(),
        email = email.orEmpty(),
        email2 = email2.orEmpty(),
        address = address.toAddressItem(),
        maritalStatus = maritalStatus.orEmpty(),
        branch = branch.orEmpty(),
        endHolidays = endHolidays.orEmpty(),
        gender = gender.orEmpty(),
        degreeOfInstruction = degreeOfInstruction.orEmpty(),
        homeHolidays = homeHolidays.orEmpty(),
        name = name.orEmpty(),
        phoneDdd = phoneDdd.orEmpty(),
        phoneDdi = phoneDdi.orEmpty(),
        phoneNumber = phoneNumber.orEmpty(),
        updatedEmail = updatedEmail,
        updatedPhone = updatedPhone
    )
}

/**
 * The receiver is nullable: a null item yields an AddressDto with every text empty and id 0,
 * though toPersonalData never calls this with null.
 */
internal fun AddressItem?.toAddress(): AddressDto {
    return AddressDto(
        neighborhood = this?.neighborhood.orEmpty(),
        zipCode = this?.zipCode.orEmpty(),
        city = this?.city.orEmpty(),
        complement = this?.complement.orEmpty(),
        id = this?.id ?: 0,
        street = this?.street.orEmpty(),
        number = this?.number.orEmpty(),
        uf = this?.uf.orEmpty()
    )
}

/**
 * Copies each field one to one with no defaults, so toAddress followed by toAddressItem leaves
 * null texts as empty strings and a null id as 0.
 */
internal fun AddressDto.toAddressItem(): AddressItem {
    return AddressItem(
        neighborhood = neighborhood,
        zipCode = zipCode,
        city = city,
        complement = complement,
        id = id,
        street = street,
        number = number,
        uf = uf
    )
}
