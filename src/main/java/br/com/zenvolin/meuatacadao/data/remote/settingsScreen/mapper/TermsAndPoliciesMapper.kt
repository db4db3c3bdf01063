/*
 * Maps the terms-and-policies response into its model by copying title, type and description
 * unchanged. A missing terms or privacy policy section stays null instead of becoming an empty
 * item.
 */
package br.com.zenvolin.meuatacadao.data.remote.settingsScreen.mapper

import br.com.zenvolin.meuatacadao.data.remote.settingsScreen.response.TermsAndPoliciesResponse

fun TermsAndPoliciesResponse.It.toItem(): TermsAndPoliciesModal.It =
    TermsAndPoliciesModal.It(
        title = title,
        type = type,
        description = description
    )

fun TermsAndPoliciesResponse.toModal(): TermsAndPoliciesModal =
    TermsAndPoliciesModal(
        terms = terms?.toItem(),
        privacyPolicy = privacyPolicy?.toItem()
    )
