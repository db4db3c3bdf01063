/*
 * Builds the HomeViewModel for Koin from three repositories, each resolved by its type from the
 * requesting scope.
 */
package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.feature.home.viewmodel.HomeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HomeViewModelFactory: (Scope, ParametersHolder) -> HomeViewModel{
    /**
     * All three repositories must be resolvable before the home view model is requested, and
     * injection parameters are unused.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): HomeViewModel = HomeViewModel(
        homeRepository = scope.get(),
        offlineClockInRepository = scope.get(),
        feedbackRepository = scope.get(),
    )
}
