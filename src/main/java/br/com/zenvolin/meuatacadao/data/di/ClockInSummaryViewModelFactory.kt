/*
 * Builds a ClockInJustificationDeclineViewModel for Koin; its only dependency is the
 * ClockInFinalizeRepository resolved from the scope given as the first argument.
 */
package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.feature.clockin.repository.ClockInFinalizeRepository
import br.com.zenvolin.meuatacadao.feature.clockin.viewmodel.ClockInJustificationDeclineViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory estática do [ClockInJustificationDeclineViewModel].
 */
class ClockInSummaryViewModelFactory : Function2<Scope, ParametersHolder, ClockInJustificationDeclineViewModel> {
    /**
     * Uses the same repository type as ClockInFormViewModelFactory; each call constructs a new
     * ViewModel, and get throws if the scope cannot supply the repository.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ClockInJustificationDeclineViewModel =
        ClockInJustificationDeclineViewModel(
            repository = p1.get<ClockInFinalizeRepository>(),
        )

    companion object {
        /** Instância única compartilhada (factories Koin estáticas: sem estado próprio). */
        val instance = ClockInSummaryViewModelFactory()
    }
}
