/*
 * Links a child's start, end and bottom to the parent's matching edges, the same three links as
 * BottomStartConstraints.
 */
package br.com.zenvolin.meuatacadao.feature.vt.view

import androidx.constraintlayout.compose.ConstrainScope

object ThreeSideConstraints {
    fun constrain(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
