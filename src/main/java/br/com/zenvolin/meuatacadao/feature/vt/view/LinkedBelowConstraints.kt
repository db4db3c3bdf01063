/*
 * Places a child against a sibling reference: its top and bottom match the reference's, and its
 * end sits AppDimens.horizontalSpacing before the reference's start.
 */
package br.com.zenvolin.meuatacadao.feature.vt.view

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens

class LinkedBelowConstraints(
    private val reference: ConstrainedLayoutReference
) {
    fun constrain(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(reference.top)
        // With no start link, the child is pushed against the reference, keeping horizontalSpacing
        // as the gap.
        constrainAs.end.linkTo(
            reference.start,
            AppDimens.horizontalSpacing
        )
        constrainAs.bottom.linkTo(reference.bottom)
    }
}
