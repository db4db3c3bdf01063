/*
 * When invoked on an e scope, calls v.a.a with g() and e().e(), then a0.a.a with f() and refs.b(),
 * each also given 0.0f, 0.0f, 6, null.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.constraintlayout.compose.a0
import androidx.constraintlayout.compose.e
import androidx.constraintlayout.compose.f
import androidx.constraintlayout.compose.v

class ConstraintBottomLambda(
    private val refs: f,
) : (e) -> Unit {
    override fun invoke(scope: e): Unit =
        scope.run {
            v.a.a(g(), e().e(), 0.0f, 0.0f, 6, null)
            a0.a.a(f(), refs.b(), 0.0f, 0.0f, 6, null)
        }
}
