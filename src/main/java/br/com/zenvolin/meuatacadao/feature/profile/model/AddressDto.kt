/*
 * Holds a postal address with an integer id; all eight fields are required and non-nullable.
 */
package br.com.zenvolin.meuatacadao.feature.profile.model

data class AddressDto(
    val neighborhood: String,
    val zipCode: String,
    val city: String,
    val complement: String,
    val id: Int,
    val street: String,
    val number: String,
    val uf: String
)
