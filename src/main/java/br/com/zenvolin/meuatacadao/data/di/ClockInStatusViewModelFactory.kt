/*
 * Builds a ClockInMenuViewModel for Koin, supplying the ClockInRepository found in the calling
 * scope.
 */
package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.feature.clockin.repository.ClockInRepository
import br.com.zenvolin.meuatacadao.feature.clockin.viewmodel.ClockInMenuViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory estática do [ClockInMenuViewModel].
 */
class ClockInStatusViewModelFactory : Function2<Scope, ParametersHolder, ClockInMenuViewModel> {
    /**
     * Asks for the same repository type as ClockInHistoryViewModelFactory; each call returns a new
     * ViewModel, and get throws when no ClockInRepository is defined.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ClockInMenuViewModel =
        ClockInMenuViewModel(
            repository = p1.get<ClockInRepository>(),
        )

    companion object {
        /** Instância única compartilhada (factories Koin estáticas: sem estado próprio). */
        val instance = ClockInStatusViewModelFactory()
    }
}
