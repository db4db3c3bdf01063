/*
 * Builds a VacationViewModel for Koin, supplying the VacationRepository resolved from the calling
 * scope.
 */
package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.feature.vacation.repository.VacationRepository
import br.com.zenvolin.meuatacadao.feature.vacation.viewmodel.VacationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory estática do [VacationViewModel].
 */
class VacationViewModelFactory : Function2<Scope, ParametersHolder, VacationViewModel> {
    /**
     * Each call returns a new ViewModel; get throws if VacationRepository has no definition in the
     * scope.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): VacationViewModel =
        VacationViewModel(
            repository = p1.get<VacationRepository>(),
        )

    companion object {
        /** Instância única compartilhada (factories Koin estáticas: sem estado próprio). */
        val instance = VacationViewModelFactory()
    }
}
