/*
 * Pins an element to its parent's top, start and end, with no margins.
 */
package br.com.zenvolin.meuatacadao.feature.external.view

import androidx.constraintlayout.compose.ConstrainScope

internal object TitleAnchorConstraints {
    /**
     * Linking both start and end to the parent centres the element horizontally.
     */
    fun applyTitleAnchors(constrainAs: ConstrainScope) {
        constrainAs.top.apply {
            linkTo(constrainAs.parent.top)
        }
        constrainAs.start.apply {
            linkTo(constrainAs.parent.start)
        }
        constrainAs.end.apply {
            linkTo(constrainAs.parent.end)
        }
    }
}
