/*
 * Holds the state for declining a justification: the request being answered, the typed text, a
 * maximum count that defaults to 500, a success flag and an error.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.state

import br.com.zenvolin.meuatacadao.data.remote.response.clockin.control.ClockInFinalizeApproveRequest

data class JustificationDeclineState(
    val isLoading: Boolean = false,
    val currentJustification: ClockInFinalizeApproveRequest? = null,
    val justification: String = "",
    val justificationMaxCount: Int = 500,
    val showSuccessDialog: Boolean = false,
    val error: Int? = null
)
