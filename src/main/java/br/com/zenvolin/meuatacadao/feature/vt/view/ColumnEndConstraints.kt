/*
 * Anchors a child to its parent's top, bottom and end with no start link;
 * TrackingCardStatusContent uses it for the status text.
 */
package br.com.zenvolin.meuatacadao.feature.vt.view

import androidx.constraintlayout.compose.ConstrainScope

object ColumnEndConstraints {
    fun constrain(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
