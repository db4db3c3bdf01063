/*
 * Represents the VT flow as idle, dismissed, or tracking; only the tracking state carries data.
 */
package br.com.zenvolin.meuatacadao.feature.vt.state

import br.com.zenvolin.meuatacadao.feature.vt.model.VtTrackingDto

sealed class VtState {
    object VtStateIdle : VtState()
    class VtStateTracking(val vtTrackingDto: VtTrackingDto, val collaboratorType: Int, val typeAction: String) : VtState()
    object VtStateDismissed : VtState()
}
