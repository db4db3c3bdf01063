/*
 * Non-null address parts; formatAddress joins them into three lines: zip, street and number, then
 * district, city and uf.
 */
package br.com.zenvolin.meuatacadao.feature.vt.model

data class AddressDto(
    val district: String,
    val zip: String,
    val city: String,
    val publicPlace: String,
    val number: String,
    val uf: String
) {
    fun formatAddress(): String =
        "CEP: $zip\n$publicPlace, $number\n$district - $city/$uf"
}
