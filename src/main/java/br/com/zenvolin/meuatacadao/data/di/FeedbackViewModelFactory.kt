/*
 * Builds a FeedbackViewModel for Koin, passing it the FeedbackRepository from the scope; both
 * types sit in the design components package rather than in a feature package.
 */
package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.design.components.feedback.repository.FeedbackRepository
import br.com.zenvolin.meuatacadao.design.components.feedback.viewmodel.FeedbackViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory estática do [FeedbackViewModel].
 */
class FeedbackViewModelFactory : Function2<Scope, ParametersHolder, FeedbackViewModel> {
    /**
     * Returns a new ViewModel on each call; get throws when FeedbackRepository cannot be resolved.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): FeedbackViewModel =
        FeedbackViewModel(
            feedbackRepository = p1.get<FeedbackRepository>(),
        )

    companion object {
        /** Instância única compartilhada (factories Koin estáticas: sem estado próprio). */
        val instance = FeedbackViewModelFactory()
    }
}
