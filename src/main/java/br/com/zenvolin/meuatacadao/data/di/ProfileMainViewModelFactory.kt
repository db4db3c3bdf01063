package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.design.components.feedback.repository.FeedbackRepository
import br.com.zenvolin.meuatacadao.feature.profile.repository.ProfileRepository
import br.com.zenvolin.meuatacadao.feature.profile.viewmodel.ProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory estática do [ProfileViewModel].
 */
class ProfileMainViewModelFactory : Function2<Scope, ParametersHolder, ProfileViewModel> {
    /**
     * ProfileRepository is resolved first and FeedbackRepository second, in argument order. If
     * either definition is missing the call throws and no ProfileViewModel is built.
     */
    override
    fun invoke(p1: Scope, p2: ParametersHolder): ProfileViewModel =
        ProfileViewModel(
            profileRepository = p1.get<ProfileRepository>(),
            feedbackRepository = p1.get<FeedbackRepository>()
        )

    companion object {
        /** Instância única compartilhada (factories Koin estáticas: sem estado próprio). */
        val instance = ProfileMainViewModelFactory()
    }
}
