/*
 * Builds a ChangePasswordViewModel for Koin from four repositories resolved out of the given
 * scope: ChangePasswordRepository, ForgotRepository, CaptchaRepository and LoginRepository.
 */
package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.feature.captcha.repository.CaptchaRepository
import br.com.zenvolin.meuatacadao.feature.forgot.repository.ForgotRepository
import br.com.zenvolin.meuatacadao.feature.login.repository.LoginRepository
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.repository.ChangePasswordRepository
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.viewmodel.ChangePasswordViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory estática do [ChangePasswordViewModel].
 */
class SettingsViewModelFactory : Function2<Scope, ParametersHolder, ChangePasswordViewModel> {
    /**
     * The four lookups run in argument order, change password first and login last; the first one
     * that cannot be resolved throws, so no later lookup or construction happens. Every successful
     * call returns a new ViewModel.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ChangePasswordViewModel =
        ChangePasswordViewModel(
            changePasswordRepository = p1.get<ChangePasswordRepository>(),
            forgotRepository = p1.get<ForgotRepository>(),
            captchaRepository = p1.get<CaptchaRepository>(),
            loginRepository = p1.get<LoginRepository>()
        )

    companion object {
        /** Instância única compartilhada (factories Koin estáticas: sem estado próprio). */
        val instance = SettingsViewModelFactory()
    }
}
