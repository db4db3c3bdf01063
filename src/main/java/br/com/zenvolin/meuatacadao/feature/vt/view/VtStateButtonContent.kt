/*
 * Composes an optional info button for the tracking screen from the current VtUiState. The button
 * appears only when the state holds a tracking object that cannot be changed and whose status is
 * not 1. Its click sets infoDialogVisible to true through a remembered ShowDialogAction. In every
 * other case nothing is emitted inside the group. Trace calls bracket the body only while a trace
 * is in progress.
 */
package br.com.zenvolin.meuatacadao.feature.vt.view

import androidx.compose.foundation.layout.a1
import androidx.compose.foundation.layout.m
import androidx.compose.material.g1
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import br.com.zenvolin.meuatacadao.feature.vt.state.VtUiState

class VtStateButtonContent(
    private val trackingState: State<VtUiState>,
    private val infoDialogVisible: MutableState<Boolean>
) {
    fun Content(columnScope: m, composer: Composer, changed: Int) {
        // The body is skipped when the masked bits of changed equal 16 and the composer is
        // skipping. For example, changed = 16 gives 16 and 81 = 16, so it skips; changed = 17
        // gives 17, so it composes.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-240640310, changed, -1, "br.com.zenvolin.meuatacadao.feature.vt.view.VtScreen.<anonymous>.<anonymous> (VtScreen.kt:189)")
            }
            val vtUiState = getTrackingState(trackingState)
            val vtTrackingDto = vtUiState.vtTrackingDto
            // With no tracking object, nothing is emitted and the replaceable group is never
            // opened.
            if (vtTrackingDto != null) {
                val dialogVisibleState = infoDialogVisible
                composer.startReplaceableGroup(1102598133)
                // The info button is shown only while the tracking can't be changed and isn't in status 1
                if (!vtTrackingDto.canChange && vtTrackingDto.status != 1) {
                    val buttonModifier = a1.d(
                        Modifier, 0f, 1, null
                    )
                    composer.startReplaceableGroup(722402087)
                    var remembered = composer.rememberedValue()
                    // There is no key here: the action is created on first composition and reused
                    // for as long as this slot lives.
                    if (remembered === Composer.Empty) {
                        remembered = ShowDialogAction(dialogVisibleState)::showDialog
                        composer.updateRememberedValue(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onClick = remembered as () -> Unit
                    composer.endReplaceableGroup()
                    g1.a(
                        onClick,
                        buttonModifier,
                        false,
                        null,
                        VtScreenSingletons.infoIconLambda,
                        composer,
                        24630,
                        12
                    )
                }
                composer.endReplaceableGroup()
            }
            // This must pair with traceEventStart above; each call checks isTraceInProgress on its
            // own.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
