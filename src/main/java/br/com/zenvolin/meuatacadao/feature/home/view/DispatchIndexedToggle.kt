package br.com.zenvolin.meuatacadao.feature.home.view

import br.com.zenvolin.meuatacadao.feature.home.state.HomeAction
import br.com.zenvolin.meuatacadao.feature.home.viewmodel.HomeViewModel

class DispatchIndexedToggle(private val viewModel: HomeViewModel) : (Int, Boolean) -> Unit {
    /**
     * Forwards the feed id unchanged, together with the new like flag, as UpdateFeedItem.
     */
    override fun invoke(feedId: Int, isLiked: Boolean) {
        viewModel.dispatch(HomeAction.UpdateFeedItem(feedId, isLiked))
    }
}
