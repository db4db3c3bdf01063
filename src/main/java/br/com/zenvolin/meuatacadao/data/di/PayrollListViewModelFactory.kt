/*
 * Builds a PayrollV2ViewModel for Koin with the PayrollRepository resolved from the given scope.
 */
package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.feature.payroll.PayrollRepository
import br.com.zenvolin.meuatacadao.feature.payroll.presentation.list.PayrollV2ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory estática do [PayrollV2ViewModel].
 */
class PayrollListViewModelFactory : Function2<Scope, ParametersHolder, PayrollV2ViewModel> {
    /**
     * Each call returns a new ViewModel; when the scope has no PayrollRepository definition, get
     * throws before the ViewModel is constructed.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): PayrollV2ViewModel =
        PayrollV2ViewModel(
            repository = p1.get<PayrollRepository>(),
        )

    companion object {
        /** Instância única compartilhada (factories Koin estáticas: sem estado próprio). */
        val instance = PayrollListViewModelFactory()
    }
}
