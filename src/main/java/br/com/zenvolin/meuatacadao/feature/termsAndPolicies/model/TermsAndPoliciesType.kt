package br.com.zenvolin.meuatacadao.feature.termsAndPolicies.model

/**
 * Which text TermsAndPoliciesDialog shows: the terms of use or the privacy policy.
 */
enum class TermsAndPoliciesType {
    TERMS,
    POLICIES
}
