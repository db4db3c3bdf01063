/*
 * Builds an AlertPasswordExpiringViewModel for Koin, passing it the ChangePasswordRepository
 * resolved from the scope Koin supplies as the first argument.
 */
package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.feature.home.view.alertchangepassword.viewmodel.AlertPasswordExpiringViewModel
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.repository.ChangePasswordRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory estática do [AlertPasswordExpiringViewModel].
 */
class ChangePasswordAlertViewModelFactory : Function2<Scope, ParametersHolder, AlertPasswordExpiringViewModel> {
    /**
     * The repository is looked up again on each call, so each ViewModel gets whatever instance the
     * scope resolves at that moment; if no definition exists, get throws and no ViewModel is made.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): AlertPasswordExpiringViewModel =
        AlertPasswordExpiringViewModel(
            changePasswordRepository = p1.get<ChangePasswordRepository>(),
        )

    companion object {
        /** Instância única compartilhada (factories Koin estáticas: sem estado próprio). */
        val instance = ChangePasswordAlertViewModelFactory()
    }
}
