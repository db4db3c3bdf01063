/*
 * Builds a PayrollDetailViewModel for Koin, giving it the PayrollRepository resolved from the
 * calling scope.
 */
package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.feature.payroll.PayrollRepository
import br.com.zenvolin.meuatacadao.feature.payroll.presentation.detail.PayrollDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory estática do [PayrollDetailViewModel].
 */
class PayrollDetailViewModelFactory : Function2<Scope, ParametersHolder, PayrollDetailViewModel> {
    /**
     * PayrollListViewModelFactory asks for the same PayrollRepository type; this factory makes a
     * new detail ViewModel on each call, and get throws if the repository is undefined.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): PayrollDetailViewModel =
        PayrollDetailViewModel(
            repository = p1.get<PayrollRepository>(),
        )

    companion object {
        /** Instância única compartilhada (factories Koin estáticas: sem estado próprio). */
        val instance = PayrollDetailViewModelFactory()
    }
}
