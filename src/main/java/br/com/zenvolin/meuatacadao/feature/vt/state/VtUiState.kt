package br.com.zenvolin.meuatacadao.feature.vt.state

import br.com.zenvolin.meuatacadao.feature.vt.model.VtTracking

/**
 * The defaults describe the starting state: not loading, no error, no tracking data.
 */
data class VtUiState(
    val loading: Boolean = false,
    val error: Int? = null,
    val vtTrackingDto: VtTracking? = null,
    val requestSuccess: Boolean = false
)
