/*
 * When invoked on an e scope, passes refs.e() and refs.a() to j, then passes f() and e().d() to
 * a0.a.a, with both calls running inside that scope.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.constraintlayout.compose.a0
import androidx.constraintlayout.compose.e
import androidx.constraintlayout.compose.f

class ConstraintTopLambda(
    private val refs: f,
) : (e) -> Unit {
    override fun invoke(scope: e): Unit =
        scope.run {
            j(refs.e(), refs.a())
            a0.a.a(f(), e().d(), 0.0f, 0.0f, 6, null)
        }
}
