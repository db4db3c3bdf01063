/*
 * Draws the confirm and decline buttons of a confirmation dialog inside a composable content slot.
 * invoke forwards to content, which reads the two button labels from string resources. It wraps
 * the onConfirm and onDecline callbacks in ConfirmClickAction and DeclineClickAction. Each wrapper
 * is cached in the composer's remembered slot within its own replaceable group and is rebuilt only
 * when its callback changes, so the buttons keep a stable onClick across recompositions. Trace
 * events bracket the work only while a trace is in progress.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.compose.foundation.layout.a1
import androidx.compose.foundation.layout.m
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.defaultGreenButton
import br.com.zenvolin.meuatacadao.design.components.defaultOrangeButton
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

class ConfirmationDialogContent(
    private val onConfirm: Function0<Unit>,
    private val onDecline: Function0<Unit>,
) : Lambda<Unit>(3), Function3<m, Composer, Int, Unit> {
    override fun invoke(
        p1: m,
        p2: Composer,
        p3: Int,
    ) {
        content(p1, p2, p3)
    }

    fun content(
        columnScope: m,
        composer: Composer,
        i: Int,
    ) {
        // Skips recomposition when nothing changed and the composer allows skipping
        if ((i and 0x51) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1030746143, i, -1, "br.com.zenvolin.meuatacadao.feature.clockin.view.ConfirmationDialog.<anonymous>.<anonymous>.<anonymous> (ClockInFinalizeScreen.kt:428)")
            }
            val modifier = a1.h(Modifier, 0.0F, 1, null)
            val acceptText = stringResource(R.string.clockin_finalize_screen_button_dialog_accept_description, composer, 6)
            // This start call and the endReplaceableGroup below must stay paired around the
            // remembered-value lookup, or the composer's slot table falls out of step.
            composer.startReplaceableGroup(-1842168025)
            val onConfirm = onConfirm
            val onConfirmChanged = composer.changed(onConfirm)
            // Reuses the cached wrapper unless onConfirm changed since the last composition or
            // nothing was stored yet; otherwise a new ConfirmClickAction is built and stored for
            // the next pass.
            val confirmClick =
                composer.rememberedValue().takeUnless { onConfirmChanged || it == Composer.Empty }?.let { it as Function0<Unit> } ?: ConfirmClickAction(
                    action = onConfirm,
                ).apply {
                    composer.updateRememberedValue(
                        this,
                    )
                }
            composer.endReplaceableGroup()
            // Shown as enabled, and its click handler is the cached wrapper rather than onConfirm
            // itself, so the button receives the same instance until onConfirm changes.
            defaultGreenButton(
                modifier = modifier,
                text = acceptText,
                disabled = false,
                onClick = confirmClick,
                composer = composer,
                6,
                4,
            )
            val modifier2 = a1.h(Modifier, 0.0F, 1, null)
            val declineText = stringResource(R.string.clockin_finalize_screen_button_dialog_decline_description, composer, 6)
            // The same caching pattern as the confirm button, under its own group key so the two
            // remembered wrappers never share a slot.
            composer.startReplaceableGroup(-1842155098)
            val onDecline = onDecline
            val onDeclineChanged = composer.changed(onDecline)
            val declineClick =
                composer.rememberedValue().takeUnless { onDeclineChanged || it == Composer.Empty }?.let { it as Function0<Unit> } ?: DeclineClickAction(
                    action = onDecline,
                ).apply {
                    composer.updateRememberedValue(
                        this,
                    )
                }
            composer.endReplaceableGroup()
            defaultOrangeButton(
                modifier = modifier2,
                text = declineText,
                disabled = false,
                onClick = declineClick,
                composer = composer,
                6,
                4,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Nothing needs redrawing, so the composer jumps past this group and keeps the buttons
            // it emitted before.
            composer.skipToGroupEnd()
        }
    }
}
