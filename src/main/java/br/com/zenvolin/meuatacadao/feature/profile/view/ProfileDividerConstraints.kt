package br.com.zenvolin.meuatacadao.feature.profile.view

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens

/**
 * Centraliza o elemento no fim da referência e o afasta do topo do pai.
 */
private class ProfileDividerConstraints(
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    fun applyDividerConstraints(scope: ConstrainScope) {
        // Start and end both link to anchor.end, so the element centers horizontally on that edge.
        scope.start.linkTo(anchor.end)
        // Top sits AppDimens.dp8 below the parent's top, with no bottom link.
        scope.top.linkTo(scope.parent.top, AppDimens.dp8)
        scope.end.linkTo(anchor.end)
    }

    override fun invoke(p1: ConstrainScope) {
        applyDividerConstraints(p1)
    }
}
