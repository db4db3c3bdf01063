/*
 * States of a vacation request flow; only SubmitRequest carries data, the VacationRequest to send,
 * while the rest are singleton objects.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.state

import br.com.zenvolin.meuatacadao.data.remote.request.vacation.VacationRequest

sealed class VacationState {
    object Idle : VacationState()
    object Loading : VacationState()
    object Success : VacationState()
    object Failure : VacationState()
    object Dismissed : VacationState()
    class SubmitRequest(val request: VacationRequest) : VacationState()
}
