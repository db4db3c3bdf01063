/*
 * Supplies Koin with a ComponentChangePasswordViewModel built around a change-password repository
 * resolved from the requesting scope.
 */
package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.feature.changepassword.viewmodel.ComponentChangePasswordViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChangePasswordViewModelFactory: (Scope, ParametersHolder) -> ComponentChangePasswordViewModel {
    /**
     * Injection parameters are ignored, and scope.get() throws at this point, not at startup, if
     * no matching repository is registered.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): ComponentChangePasswordViewModel = ComponentChangePasswordViewModel(
        changePasswordRepository = scope.get()
    )
}
