/*
 * Holds the terms-and-policies screen state: a loading flag, an optional Int error and the mapped
 * content, all empty by default.
 */
package br.com.zenvolin.meuatacadao.feature.termsAndPolicies.state

import br.com.zenvolin.meuatacadao.data.remote.settingsScreen.mapper.TermsAndPoliciesModal

data class TermsAndPoliciesUiState(
    val loading: Boolean = false,
    var error: Int? = null,
    val content: TermsAndPoliciesModal? = null
){
    override fun toString(): String {
        return "TermsAndPolicesUiState(loading=$loading, error=$error, content=$content)"
    }
}
