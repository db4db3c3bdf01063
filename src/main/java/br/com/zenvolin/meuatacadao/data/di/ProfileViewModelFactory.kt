package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.feature.profile.viewmodel.ProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory estática do [ProfileViewModel].
 */
class ProfileViewModelFactory : Function2<Scope, ParametersHolder, ProfileViewModel> {
    /**
     * Neither p1 nor p2 is used, because ProfileViewModel takes no dependencies here.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ProfileViewModel =
        ProfileViewModel()

    companion object {
        /** Instância única compartilhada (factories Koin estáticas: sem estado próprio). */
        val instance = ProfileViewModelFactory()
    }
}
