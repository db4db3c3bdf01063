package br.com.zenvolin.meuatacadao.feature.profile.view

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Alinha o topo e o fim do elemento aos da referência.
 */
private class ProfileLabelConstraints(
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    /**
     * Only top and end are linked, so the element hangs from the anchor's top-end corner.
     */
    fun applyLabelConstraints(scope: ConstrainScope) {
        scope.top.linkTo(anchor.top)
        scope.end.linkTo(anchor.end)
    }

    override fun invoke(p1: ConstrainScope) {
        applyLabelConstraints(p1)
    }
}
