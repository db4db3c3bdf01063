package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.feature.captcha.repository.CaptchaRepository
import br.com.zenvolin.meuatacadao.feature.forgot.repository.ForgotRepository
import br.com.zenvolin.meuatacadao.feature.login.repository.LoginRepository
import br.com.zenvolin.meuatacadao.feature.login.viewmodel.LoginViewModel
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.repository.ChangePasswordRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The Scope parameter is named viewModel but is the Koin scope used for lookups. All four
 * repositories are singletons from AppModules.featureModule, so every LoginViewModel shares them with
 * other consumers. The parameters are ignored.
 */
object LoginViewModelDefinition : (Scope, ParametersHolder) -> LoginViewModel {
    override fun invoke(viewModel: Scope, params: ParametersHolder): LoginViewModel {
        return LoginViewModel(
            loginRepository = viewModel.get<LoginRepository>(),
            changePasswordRepository = viewModel.get<ChangePasswordRepository>(),
            forgotRepository = viewModel.get<ForgotRepository>(),
            captchaRepository = viewModel.get<CaptchaRepository>()
        )
    }
}
