/*
 * Builds a RevalidateAccessViewModel for Koin from the scope it is called with, passing it the
 * LoginRepository that scope resolves.
 */
package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.feature.biometric.RevalidateAccessViewModel
import br.com.zenvolin.meuatacadao.feature.login.repository.LoginRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory estática do [RevalidateAccessViewModel].
 */
class BiometricViewModelFactory : Function2<Scope, ParametersHolder, RevalidateAccessViewModel> {
    /**
     * Each call makes a new ViewModel; a missing LoginRepository definition makes get throw before
     * the constructor runs.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): RevalidateAccessViewModel =
        RevalidateAccessViewModel(
            loginRepository = p1.get<LoginRepository>(),
        )

    companion object {
        /** Instância única compartilhada (factories Koin estáticas: sem estado próprio). */
        val instance = BiometricViewModelFactory()
    }
}
