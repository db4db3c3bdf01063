/*
 * Model of the terms and privacy policy entries. Either entry may be absent, and every text field
 * may be null.
 */
package br.com.zenvolin.meuatacadao.data.remote.settingsScreen.mapper

data class TermsAndPoliciesModal(
    val terms: It?,
    val privacyPolicy: It?,
) {
    data class It(
        val title: String?,
        val type: String?,
        val description: String?,
    )
}
