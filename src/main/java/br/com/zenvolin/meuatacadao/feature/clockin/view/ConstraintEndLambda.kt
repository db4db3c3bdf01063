/*
 * When invoked on an e scope, passes refs.a() and e().a() to j, then passes f() and refs.d() to
 * a0.a.a with 0.0f, 0.0f, 6, null.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.constraintlayout.compose.a0
import androidx.constraintlayout.compose.e
import androidx.constraintlayout.compose.f

class ConstraintEndLambda(
    private val refs: f,
) : (e) -> Unit {
    override fun invoke(scope: e): Unit =
        scope.run {
            j(refs.a(), e().a())
            a0.a.a(f(), refs.d(), 0.0f, 0.0f, 6, null)
        }
}
