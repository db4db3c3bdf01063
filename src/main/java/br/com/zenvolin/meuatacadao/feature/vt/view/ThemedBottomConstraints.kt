/*
 * Spans a child between its parent's start and end, and sets the child's bottom edge
 * AppDimens.verticalSpacing above the top of a sibling reference, so the child stacks above that
 * sibling.
 */
package br.com.zenvolin.meuatacadao.feature.vt.view

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens

class ThemedBottomConstraints(
    private val reference: ConstrainedLayoutReference
) {
    fun constrain(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.bottom
            .linkTo(
                reference.top,
                AppDimens.verticalSpacing
            )
    }
}
