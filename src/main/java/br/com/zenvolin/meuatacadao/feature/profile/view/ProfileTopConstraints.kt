package br.com.zenvolin.meuatacadao.feature.profile.view

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Prende o elemento ao início, ao topo e à base do pai.
 */
private class ProfileTopConstraints : (ConstrainScope) -> Unit {

    /**
     * With both top and bottom linked, the element is centered vertically in the parent.
     */
    fun applyConstraints(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }

    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }
}
