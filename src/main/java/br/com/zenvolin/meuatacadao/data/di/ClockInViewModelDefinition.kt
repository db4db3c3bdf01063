/*
 * Builds a ClockInRegisterViewModel for Koin from one repository lookup in the given scope; the
 * parameters holder fits the factory signature but is never read.
 */
package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.feature.clockin.repository.ClockInRegisterRepository
import br.com.zenvolin.meuatacadao.feature.clockin.viewmodel.ClockInRegisterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * This resolves the ClockInRegisterRepository singleton from AppModules.featureModule.
 */
object ClockInViewModelDefinition : (Scope, ParametersHolder) -> ClockInRegisterViewModel {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): ClockInRegisterViewModel {
        // Throws at resolve time if no definition for this repository is loaded.
        return ClockInRegisterViewModel(repository = scope.get<ClockInRegisterRepository>())
    }
}
