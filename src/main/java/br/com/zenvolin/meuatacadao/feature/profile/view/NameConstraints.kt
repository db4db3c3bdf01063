package br.com.zenvolin.meuatacadao.feature.profile.view

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import br.com.zenvolin.meuatacadao.design.ui.theme.DefaultSpacing

private class NameConstraints(
    private val avatarRef: ConstrainedLayoutReference,
    private val emailRef: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    /**
     * Sits directly below avatarRef with no gap and starts DefaultSpacing after avatarRef's end.
     * fillToConstraints stretches its width to the parent's end.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(avatarRef.bottom)
        constrainScope.start.linkTo(avatarRef.end, DefaultSpacing)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.width = Dimension.fillToConstraints
    }
}
