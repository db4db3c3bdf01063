/*
 * Immutable VT screen snapshot whose defaults describe an idle, empty, error-free screen.
 */
package br.com.zenvolin.meuatacadao.feature.vt.state

import br.com.zenvolin.meuatacadao.feature.vt.model.VtTrackingDto

data class VtUiState(
    val loading: Boolean = false,
    val error: Int? = null,
    val vtTrackingDto: VtTrackingDto? = null,
    val requestSuccess: Boolean = false
)
