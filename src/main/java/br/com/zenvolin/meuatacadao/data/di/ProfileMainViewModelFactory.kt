package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.design.components.feedback.repository.FeedbackRepository
import br.com.zenvolin.meuatacadao.feature.profile.repository.ProfileRepository
import br.com.zenvolin.meuatacadao.feature.profile.viewmodel.ProfileViewModel2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory estática do [ProfileViewModel2].
 */
class ProfileMainViewModelFactory : Function2<Scope, ParametersHolder, ProfileViewModel2> {
    /**
     * ProfileRepository is resolved first and FeedbackRepository second, in argument order. If
     * either definition is missing the call throws and no ProfileViewModel2 is built.
     */
    override
    fun invoke(p1: Scope, p2: ParametersHolder): ProfileViewModel2 =
        ProfileViewModel2(
            repository = p1.get<ProfileRepository>(),
            feedbackRepository = p1.get<FeedbackRepository>()
        )

    companion object {
        /** Instância única compartilhada (factories Koin estáticas: sem estado próprio). */
        val instance = ProfileMainViewModelFactory()
    }
}
