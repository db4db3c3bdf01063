/*
 * Anchors a child to its parent's top, bottom and start with no end link;
 * TrackingCardStatusContent uses it for the label.
 */
package br.com.zenvolin.meuatacadao.feature.vt.view

import androidx.constraintlayout.compose.ConstrainScope

object ColumnTopConstraints {
    fun constrain(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
