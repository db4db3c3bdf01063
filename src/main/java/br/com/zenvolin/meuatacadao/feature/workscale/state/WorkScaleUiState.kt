/*
 * Holds work-scale screen state: an optional list of days, a loading flag and optional error-alert
 * text.
 */
package br.com.zenvolin.meuatacadao.feature.workscale.state

import br.com.zenvolin.meuatacadao.feature.workscale.model.WorkScale

data class WorkScaleUiState(
    val days: List<WorkScale>? = null,
    val loading : Boolean = false,
    val msgErrorAlert: String? = null,
)
