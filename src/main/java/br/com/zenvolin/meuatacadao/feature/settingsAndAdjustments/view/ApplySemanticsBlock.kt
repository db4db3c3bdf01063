/*
 * Passes the given semantics receiver and the stored properties to z.a each time applySemantics is
 * called.
 */
package br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.view

import androidx.constraintlayout.compose.x
import androidx.constraintlayout.compose.z

class ApplySemanticsBlock(private val properties: x) {
    fun applySemantics(semantics: androidx.compose.ui.semantics.x) {
        z.a(semantics, properties)
    }
}
