/*
 * Composable content that draws the clock-in buttons for one competition. render builds a
 * NavigateToDeclinedJustificationAction from the navigation controller, the competition and the
 * finalize state. It also builds a ShowMenuAction bound to the dialogOpen flag and passes both
 * actions to ClockInButtons. The menu action is cached in the composer and recreated only when the
 * dialogOpen state object changes. The navigate action is built anew on every composition that is
 * not skipped.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.v
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInCompetitionDto
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInFinalizeState
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class FinalizeScreenContent(
    private val competition: ClockInCompetitionDto,
    private val dialogOpen: MutableState<Boolean>,
    private val navController: v,
    private val state: State<ClockInFinalizeState>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        i: Int,
    ) {
        render(composer, i)
    }

    fun render(
        composer: Composer,
        i: Int,
    ) {
        // Skips recomposition when nothing changed and the composer allows skipping
        if ((i and 0x0000000B) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(630099565, i, -1, "br.com.zenvolin.meuatacadao.feature.clockin.view.ClockInFinalizeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ClockInFinalizeScreen.kt:319)")
            }
            val competition = competition
            // Not remembered, so a new instance is built on every composition that reaches this
            // line.
            val navigateAction = NavigateToDeclinedJustificationAction(navController = navController, competition = competition, state = state)
            composer.startReplaceableGroup(1300091831)
            val dialogOpen = dialogOpen
            val dialogOpenChanged = composer.changed(dialogOpen)
            // Taken from the remembered slot unless dialogOpen changed or nothing was cached yet;
            // in that case a new ShowMenuAction is created and stored.
            val showMenuAction =
                composer.rememberedValue().takeUnless { dialogOpenChanged || it == Composer.Empty }?.let { it as Function0<Unit> }
                    ?: ShowMenuAction(dialogOpen = dialogOpen).apply { composer.updateRememberedValue(this) }
            composer.endReplaceableGroup()
            ClockInButtons(competition, navigateAction, showMenuAction, composer, 8)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When skipping, neither action is rebuilt and ClockInButtons keeps what it received
            // on the last pass.
            composer.skipToGroupEnd()
        }
    }
}
