/*
 * Response shape for the terms and privacy policy entries. @Keep stops code shrinking from
 * removing or renaming these classes or their nested item.
 */
package br.com.zenvolin.meuatacadao.data.remote.settingsScreen.response

import androidx.annotation.Keep

@Keep
data class TermsAndPoliciesResponse(
    val terms: It?,
    val privacyPolicy: It?,
) {
    @Keep
    data class It(
        val title: String?,
        val type: String?,
        val description: String?,
    )
}
