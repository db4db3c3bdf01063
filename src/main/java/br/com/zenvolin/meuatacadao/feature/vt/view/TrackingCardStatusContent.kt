/*
 * Composes the status row of a tracking card inside an existing ConstraintLayout scope: a fixed
 * label string, an icon, and a status string whose resource ids come from two IntRef holders.
 * Content resets the scope and creates three references. It attaches ColumnTopConstraints to the
 * label, a LinkedBelowConstraints built from the status reference to the icon, and
 * ColumnEndConstraints to the status text. As a result, the icon sits just before the status
 * text's start. The scope's helpers hash is sampled before and after the pass so that onChanged
 * can request another layout pass.
 */
package br.com.zenvolin.meuatacadao.feature.vt.view

import androidx.compose.foundation.k0
import androidx.compose.material.z2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.c
import androidx.compose.ui.res.e
import androidx.compose.ui.text.font.b0
import androidx.compose.ui.text.style.j
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import kotlin.jvm.internal.Ref

/**
 * iconRes and labelRes are read only when Content runs, so a new element value shows up on the
 * next composition.
 */
class TrackingCardStatusContent(
    private val scope: ConstraintLayoutScope,
    private val changedFlags: Int,
    private val onChanged: () -> Unit,
    private val iconRes: Ref.IntRef,
    private val labelRes: Ref.IntRef
) {
    fun Content(
        composer: Composer,
        changed: Int
    ) {
        // The body is skipped only when bits 0, 1 and 3 of changed equal exactly 2 and the
        // composer is skipping. For example, changed = 2 gives 2 and 11 = 2, xor 2 = 0, so the
        // body is skipped; changed = 3 gives 3, xor 2 = 1, so it composes.
        if (((changed and 0xb) xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The hash is sampled before reset so the check at the end can detect helpers added
            // during this pass.
            val previousHelpersHashCode = scope.helpersHashCode
            // The scope is reset before createRefs so the references are created afresh for this
            // pass.
            scope.reset()
            val l2 = scope
            // This opens the group that closes after the status text; start and end calls must
            // pair up in the same order.
            composer.startReplaceableGroup(2050364429)
            // The references are destructured in order, first label, second icon, third status;
            // swapping them would attach constraints to the wrong child.
            val refs = l2.createRefs()
            val labelRef = refs.component1()
            val iconRef = refs.component2()
            val statusRef = refs.component3()
            val modifier = Modifier
            val labelModifier = with(l2) {
                modifier.constrainAs(labelRef, ColumnTopConstraints::constrain)
            }
            val res = e.a(R.string.vt_tracking_card_status_label, composer, 6)
            val textColor = AppColors.cardText
            val labelWeight = b0.b.k()
            z2.b(
                res,
                labelModifier,
                textColor,
                0L,
                null,
                labelWeight,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                196992,
                0,
                131032
            )
            composer.startReplaceableGroup(-2012051736)
            // changed records statusRef in the slot table as it compares, so it must run before
            // rememberedValue reads the next slot.
            val statusRefChanged = composer.changed(statusRef)
            var remembered = composer.rememberedValue()
            // Rebuild the icon constraints only when the status reference changes
            if (statusRefChanged || remembered === Composer.Empty) {
                // The bound method reference captures statusRef, so reusing it after statusRef
                // changed would link the icon to a stale reference. Empty covers the first
                // composition.
                remembered = LinkedBelowConstraints(statusRef)::constrain
                composer.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val iconConstraints = remembered as (ConstrainScope) -> Unit
            composer.endReplaceableGroup()
            val iconModifier = with(l2) {
                modifier.constrainAs(iconRef, iconConstraints)
            }
            // iconRes.element is read here on every composition and passed to c.d.
            k0.a(
                c.d(iconRes.element, composer, 0),
                null,
                iconModifier,
                null,
                null,
                0f,
                null,
                composer,
                56,
                120
            )
            val statusModifier = with(l2) {
                modifier.constrainAs(statusRef, ColumnEndConstraints::constrain)
            }
            // Unlike the label, the status string id comes from labelRes.element, read on each
            // composition.
            val statusText = e.a(labelRes.element, composer, 0)
            val textAlign = j.b.b()
            val statusWeight = b0.b.i()
            val alignment = j.g(textAlign)
            z2.b(
                statusText,
                statusModifier,
                AppColors.cardText,
                0L,
                null,
                statusWeight,
                null,
                0L,
                null,
                alignment,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                196992,
                0,
                130520
            )
            composer.endReplaceableGroup()
            // Helpers added during composition require a new measurement pass
            if (scope.helpersHashCode != previousHelpersHashCode) {
                // When the hashes are equal, no new helpers were added and onChanged is not
                // called.
                onChanged()
            }
        }
    }
}
