/*
 * Function object that dispatches HomeAction.OpenFeedback to the held HomeViewModel on every
 * invocation and does nothing else.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

import br.com.zenvolin.meuatacadao.feature.home.state.HomeAction
import br.com.zenvolin.meuatacadao.feature.home.viewmodel.HomeViewModel

class DispatchOpenFeedback(private val viewModel: HomeViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(HomeAction.OpenFeedback)
    }
}
