/*
 * Holds the screen state the view model publishes. It is replaced through copy on each update. A
 * failed payroll load stores its code in error, while a failed PDF download only sets
 * showPdfError.
 */
package br.com.zenvolin.meuatacadao.feature.payroll.presentation.detail

import br.com.zenvolin.meuatacadao.feature.payroll.domain.PayrollV2Dto
import java.io.File

data class PayrollDetailV2State(
    val loading: Boolean = false,
    val error: Int? = null,
    val payrollDto: PayrollV2Dto? = null,
    var payrollPdf: File? = null,
    val showPdfError: Boolean = false
)
