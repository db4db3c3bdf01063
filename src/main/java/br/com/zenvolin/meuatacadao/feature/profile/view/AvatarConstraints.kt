/*
 * Positions a composable DefaultSpacing below avatarRef and DefaultSpacing after nameRef's end,
 * with its end on the parent's end. As a ConstrainScope function, it can stand in for a constraint
 * lambda.
 */
package br.com.zenvolin.meuatacadao.feature.profile.view

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import br.com.zenvolin.meuatacadao.design.ui.theme.DefaultSpacing

private class AvatarConstraints(
    private val avatarRef: ConstrainedLayoutReference,
    private val nameRef: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(avatarRef.bottom, DefaultSpacing)
        constrainScope.start.linkTo(nameRef.end, DefaultSpacing)
        constrainScope.end.linkTo(constrainScope.parent.end)
        // Makes the width span the gap between the start and end links instead of wrapping the
        // content.
        constrainScope.width = Dimension.fillToConstraints
    }
}
