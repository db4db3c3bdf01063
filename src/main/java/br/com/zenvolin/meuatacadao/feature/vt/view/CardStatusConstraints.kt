/*
 * Anchors a child to its parent's top, start and end, leaving the child's bottom edge unlinked.
 */
package br.com.zenvolin.meuatacadao.feature.vt.view

import androidx.constraintlayout.compose.ConstrainScope

object CardStatusConstraints {
    fun constrain(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
