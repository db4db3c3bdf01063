/*
 * Builds a FirstAccessStep1ViewModel for Koin from three repositories resolved out of the given
 * scope: LoginRepository, CaptchaRepository and FirstAccessRepository.
 */
package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.feature.captcha.repository.CaptchaRepository
import br.com.zenvolin.meuatacadao.feature.firstaccess.repository.FirstAccessRepository
import br.com.zenvolin.meuatacadao.feature.firstaccess.viewmodel.FirstAccessStep1ViewModel
import br.com.zenvolin.meuatacadao.feature.login.repository.LoginRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory estática do [FirstAccessStep1ViewModel].
 */
class FirstAccessViewModelFactory : Function2<Scope, ParametersHolder, FirstAccessStep1ViewModel> {
    /**
     * The three get calls run in argument order, login then captcha then first access; the first
     * lookup that cannot be resolved throws, so the later lookups and the constructor never run.
     * Each successful call returns a new ViewModel.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): FirstAccessStep1ViewModel =
        FirstAccessStep1ViewModel(
            loginRepository = p1.get<LoginRepository>(),
            captchaRepository = p1.get<CaptchaRepository>(),
            firstAccessRepository = p1.get<FirstAccessRepository>()
        )

    companion object {
        /** Instância única compartilhada (factories Koin estáticas: sem estado próprio). */
        val instance = FirstAccessViewModelFactory()
    }
}
