/*
 * Function object that dispatches HomeAction.Retry to the held HomeViewModel each time it runs and
 * keeps no local state.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

import br.com.zenvolin.meuatacadao.feature.home.state.HomeAction
import br.com.zenvolin.meuatacadao.feature.home.viewmodel.HomeViewModel

class DispatchRetry(private val viewModel: HomeViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(HomeAction.Retry)
    }
}
