/*
 * Builds a WorkScaleViewModel for Koin with the WorkScaleRepository resolved from the scope passed
 * in.
 */
package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.feature.workscale.repository.WorkScaleRepository
import br.com.zenvolin.meuatacadao.feature.workscale.viewmodel.WorkScaleViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory estática do [WorkScaleViewModel].
 */
class WorkScaleViewModelFactory : Function2<Scope, ParametersHolder, WorkScaleViewModel> {
    /**
     * Each call constructs a fresh ViewModel; an unresolvable WorkScaleRepository makes get throw,
     * and then nothing is returned.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): WorkScaleViewModel =
        WorkScaleViewModel(
            repository = p1.get<WorkScaleRepository>(),
        )

    companion object {
        /** Instância única compartilhada (factories Koin estáticas: sem estado próprio). */
        val instance = WorkScaleViewModelFactory()
    }
}
