package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.feature.vt.repository.VtRepository
import br.com.zenvolin.meuatacadao.feature.vt.viewmodel.VtViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory estática do [VtViewModel].
 */
class VtViewModelFactory : Function2<Scope, ParametersHolder, VtViewModel> {
    /**
     * Each call returns a new VtViewModel using the VtRepository from p1. p2 is never consulted.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): VtViewModel =
        VtViewModel(
            vtRepository = p1.get<VtRepository>(),
        )

    companion object {
        /** Instância única compartilhada (factories Koin estáticas: sem estado próprio). */
        val instance = VtViewModelFactory()
    }
}
