/*
 * Builds a ForgotPasswordViewModel for Koin with a CaptchaRepository and a ForgotRepository, both
 * taken from the scope passed in.
 */
package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.feature.captcha.repository.CaptchaRepository
import br.com.zenvolin.meuatacadao.feature.forgot.repository.ForgotRepository
import br.com.zenvolin.meuatacadao.feature.forgot.viewmodel.ForgotPasswordViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory estática do [ForgotPasswordViewModel].
 */
class ForgotPasswordViewModelFactory : Function2<Scope, ParametersHolder, ForgotPasswordViewModel> {
    /**
     * CaptchaRepository is resolved before ForgotRepository, following argument order; if either
     * lookup throws, no ViewModel is created, and otherwise every call returns a new one.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ForgotPasswordViewModel =
        ForgotPasswordViewModel(
            captchaRepository = p1.get<CaptchaRepository>(),
            forgotRepository = p1.get<ForgotRepository>()
        )

    companion object {
        /** Instância única compartilhada (factories Koin estáticas: sem estado próprio). */
        val instance = ForgotPasswordViewModelFactory()
    }
}
