/*
 * Produces TermsAndPoliciesViewModel for Koin, resolving its repository from the requesting scope.
 */
package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.feature.termsAndPolicies.viewmodel.TermsAndPoliciesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TermsAndPoliciesViewModelFactory:(Scope, ParametersHolder) -> TermsAndPoliciesViewModel{
    /**
     * scope.get() infers the type to fetch from the constructor's repository parameter, and params
     * stays unused.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): TermsAndPoliciesViewModel = TermsAndPoliciesViewModel(
        repository = scope.get()
    )
}
