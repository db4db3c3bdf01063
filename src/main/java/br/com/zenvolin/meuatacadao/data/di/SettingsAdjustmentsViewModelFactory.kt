/*
 * Builds SettingsAndAdjustmentsViewModel for Koin, resolving its settings repository from the
 * scope that handles the request.
 */
package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.viewmodel.SettingsAndAdjustmentsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsAdjustmentsViewModelFactory : (Scope, ParametersHolder) -> SettingsAndAdjustmentsViewModel {
    /**
     * Each call yields a new view model, while the repository's lifetime follows its own Koin
     * definition rather than this factory.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): SettingsAndAdjustmentsViewModel = SettingsAndAdjustmentsViewModel(
        settingsAndAdjustmentsRepository = scope.get()
    )

}
