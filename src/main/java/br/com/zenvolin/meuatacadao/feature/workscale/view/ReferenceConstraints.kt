/*
 * Links all four edges of an element to another element's edges, so it takes the same bounds; the
 * screen uses it to overlay the progress spinner on the calendar.
 */
package br.com.zenvolin.meuatacadao.feature.workscale.view

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ReferenceConstraints(private val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(reference.top)
            start.linkTo(reference.start)
            end.linkTo(reference.end)
            bottom.linkTo(reference.bottom)
        }
    }
}
