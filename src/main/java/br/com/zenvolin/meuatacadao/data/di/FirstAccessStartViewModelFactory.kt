package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.feature.firstaccess.viewmodel.FirstAccessViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory estática do [FirstAccessViewModel].
 */
class FirstAccessStartViewModelFactory : Function2<Scope, ParametersHolder, FirstAccessViewModel> {
    /**
     * Makes no Koin lookups, so both p1 and p2 are unused. This call cannot fail over a missing
     * definition.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): FirstAccessViewModel =
        FirstAccessViewModel()

    companion object {
        /** Instância única compartilhada (factories Koin estáticas: sem estado próprio). */
        val instance = FirstAccessStartViewModelFactory()
    }
}
