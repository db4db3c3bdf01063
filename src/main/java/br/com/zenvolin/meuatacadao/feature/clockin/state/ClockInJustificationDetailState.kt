/*
 * Holds the justification detail screen's values; the defaults give an idle state with empty text
 * and no appointment, file, response or error. Only justificationFile is a var, so it can change
 * without copy().
 */
package br.com.zenvolin.meuatacadao.feature.clockin.state

import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInAppointmentsDto
import java.io.File

data class ClockInJustificationDetailState(
    val isLoading: Boolean = false,
    val justification: String = "",
    val justificationMaxCount: Int = 500,
    val appointment: ClockInAppointmentsDto? = null,
    var justificationFile: File? = null,
    val responseState: ResponseState? = null,
    val error: Int? = null
)
