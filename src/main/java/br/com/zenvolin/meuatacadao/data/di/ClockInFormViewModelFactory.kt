/*
 * Builds a ClockInFormViewModel for Koin with the ClockInFinalizeRepository resolved from the
 * given scope.
 */
package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.feature.clockin.repository.ClockInFinalizeRepository
import br.com.zenvolin.meuatacadao.feature.clockin.viewmodel.ClockInFormViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory estática do [ClockInFormViewModel].
 */
class ClockInFormViewModelFactory : Function2<Scope, ParametersHolder, ClockInFormViewModel> {
    /**
     * Takes ClockInFinalizeRepository, not ClockInRepository; each call returns a new ViewModel,
     * and get throws if that repository is not defined in the scope.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ClockInFormViewModel =
        ClockInFormViewModel(
            repository = p1.get<ClockInFinalizeRepository>(),
        )

    companion object {
        /** Instância única compartilhada (factories Koin estáticas: sem estado próprio). */
        val instance = ClockInFormViewModelFactory()
    }
}
