/*
 * Pins an element's top, start and end to the parent, leaving bottom free so its height follows
 * content.
 */
package br.com.zenvolin.meuatacadao.feature.workscale.view

import androidx.constraintlayout.compose.ConstrainScope

object ParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
