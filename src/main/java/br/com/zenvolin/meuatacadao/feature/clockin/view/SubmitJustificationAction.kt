/*
 * A no-argument callback that submits an approval for one competition. It builds the request with
 * createApproveRequest, sends it to onAction wrapped in a SendJustificationClicked event, and then
 * clears the loading flag.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.compose.runtime.MutableState
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInCompetitionDto
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInAction
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KFunction

class SubmitJustificationAction(
    private val onAction: KFunction<Unit>,
    private val competition: ClockInCompetitionDto,
    private val loadingFlag: MutableState<Boolean>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        submitJustification()
    }

    fun submitJustification() {
        (onAction as Function1<ClockInAction, Unit>)(
            ClockInAction.JustificationAction.SendJustificationClicked(
                currentJustification =
                    createApproveRequest(
                        userId = competition.id,
                        justification = "",
                        approved = true,
                    ),
            ),
        )
        // Runs only after onAction returns, so the flag is reset once the event has been
        // dispatched; if onAction throws, the flag keeps its current value.
        setLoadingFlag(flag = loadingFlag, value = false)
    }
}
