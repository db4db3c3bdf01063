/*
 * Builds a CommentsViewModel for Koin with the CommentsRepository resolved from the calling scope.
 */
package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.feature.comments.repository.CommentsRepository
import br.com.zenvolin.meuatacadao.feature.comments.viewmodel.CommentsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory estática do [CommentsViewModel].
 */
class CommentsViewModelFactory : Function2<Scope, ParametersHolder, CommentsViewModel> {
    /**
     * Each call returns a fresh ViewModel; if CommentsRepository has no definition, get throws and
     * nothing is returned.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): CommentsViewModel =
        CommentsViewModel(
            repository = p1.get<CommentsRepository>(),
        )

    companion object {
        /** Instância única compartilhada (factories Koin estáticas: sem estado próprio). */
        val instance = CommentsViewModelFactory()
    }
}
