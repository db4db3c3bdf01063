/*
 * Copies a pendency response's two flags into a ClockInPendency by position, so their order must
 * match its constructor.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.mapping

import br.com.zenvolin.meuatacadao.data.remote.response.clockin.control.ClockInPendencyResponse
import br.com.zenvolin.meuatacadao.feature.clockin.model.ClockInPendency

fun ClockInPendencyResponse.toPointPendency() = ClockInPendency(
    isJustifiablePoints,
    isFinishedPoints
)
