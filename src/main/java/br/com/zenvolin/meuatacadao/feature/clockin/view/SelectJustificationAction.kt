/*
 * A no-argument callback that reads the finalize state's selected competition and sends
 * ClockInAction events to onAction, which it calls as a one-argument function.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.compose.runtime.State
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInAction
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInFinalizeState
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KFunction

class SelectJustificationAction(
    private val onAction: KFunction<Unit>,
    private val state: State<ClockInFinalizeState>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        selectJustification()
    }

    fun selectJustification() {
        // If a competition is selected, its date is reported first as CompetitionChanged.
        // ClearCompetition is sent afterwards in every case, so the change event always comes
        // before the clear.
        state.value.selectedCompetition?.let {
            (onAction as Function1<ClockInAction, Unit>)(ClockInAction.CompetitionAction.CompetitionChanged(competitionDate = it.competitionDate))
        }
        (onAction as Function1<ClockInAction, Unit>)(ClockInAction.SelectionAction.ClearCompetition)
    }
}
