/*
 * Builds a ClockInJustificationDetailViewModel for Koin, handing it the ClockInRepository resolved
 * from the scope Koin passes in.
 */
package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.feature.clockin.repository.ClockInRepository
import br.com.zenvolin.meuatacadao.feature.clockin.viewmodel.ClockInJustificationDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory estática do [ClockInJustificationDetailViewModel].
 */
class ClockInHistoryViewModelFactory : Function2<Scope, ParametersHolder, ClockInJustificationDetailViewModel> {
    /**
     * Each call resolves the repository again and constructs a fresh ViewModel; an unresolvable
     * ClockInRepository makes get throw, so nothing is returned.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ClockInJustificationDetailViewModel =
        ClockInJustificationDetailViewModel(
            repository = p1.get<ClockInRepository>(),
        )

    companion object {
        /** Instância única compartilhada (factories Koin estáticas: sem estado próprio). */
        val instance = ClockInHistoryViewModelFactory()
    }
}
