/*
 * Navigates to the declined-justification route. The path is built from the encoded competition
 * summary, the competition's id and its competitionDate.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInCompetitionDto
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInFinalizeState
import br.com.zenvolin.meuatacadao.navigation.encodeArgument

class NavigateToDeclinedJustificationAction(
    private val navController: NavHostController,
    private val competition: ClockInCompetitionDto,
    private val state: State<ClockInFinalizeState>
) : () -> Unit {
    fun navigateToDeclined() {
        val summary = state.value.competitionSummary
        // When competitionSummary is null, encoded is null, and the string template writes the
        // text null into that path segment.
        val encoded = if (summary != null) summary.encodeArgument() else null
        navController.navigate(
            "clock_in_justification_declined/$encoded/${competition.id}/${competition.competitionDate}"
        )
    }

    override fun invoke() {
        navigateToDeclined()
    }
}
