/*
 * Defines the actions the payroll detail screen can ask its view model to perform.
 */
package br.com.zenvolin.meuatacadao.feature.payroll.presentation.detail

import java.io.File

sealed class PayrollDetailIntent {
    class LoadPayrollIntent(val payrollId: Long) : PayrollDetailIntent()
    class DownloadPdfIntent(val parentDir: File, val fileId: Long, val fileName: String) :
        PayrollDetailIntent()
    /**
     * A single shared object, since dismissing carries no data.
     */
    object DismissErrorIntent : PayrollDetailIntent()
}
