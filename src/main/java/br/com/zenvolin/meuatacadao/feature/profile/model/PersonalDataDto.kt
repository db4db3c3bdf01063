/*
 * Personal and employment details of one user, with a nested AddressDto; every field is required
 * and non-nullable. Dates and countDownPassword are plain strings, and the phone is split into
 * three string parts.
 */
package br.com.zenvolin.meuatacadao.feature.profile.model

data class PersonalDataDto(
    val office: String,
    val admissionDate: String,
    val email: String,
    val email2: String,
    val address: AddressDto,
    val maritalStatus: String,
    val branch: String,
    val endHolidays: String,
    val gender: String,
    val degreeOfInstruction: String,
    val homeHolidays: String,
    val name: String,
    val phoneDdd: String,
    val phoneDdi: String,
    val phoneNumber: String,
    val updatedEmail: Boolean,
    val updatedPhone: Boolean,
    val countDownPassword: String
)
