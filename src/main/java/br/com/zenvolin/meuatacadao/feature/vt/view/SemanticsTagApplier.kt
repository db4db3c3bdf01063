/*
 * Holds one tag value and, on each applySemantics call, passes it to z.a together with the
 * receiver it was given.
 */
package br.com.zenvolin.meuatacadao.feature.vt.view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.x
import androidx.constraintlayout.compose.z

class SemanticsTagApplier(
    private val tag: x
) {
    fun applySemantics(semantics: SemanticsPropertyReceiver) {
        z.a(
            semantics,
            tag
        )
    }
}
