/*
 * Closed set of clock-in actions; because the class is sealed, a when over it can be exhaustive
 * without an else branch.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.state

import java.io.File

sealed class ClockInEvent {
    object Back : ClockInEvent()
    object Close : ClockInEvent()
    object Refresh : ClockInEvent()
    object Retry : ClockInEvent()
    /**
     * This is not a data class, so two instances with the same competence are not equal.
     */
    class LoadCompetence(val competence: String) : ClockInEvent()
    class SelectCompetence(val competence: String) : ClockInEvent()
    data class SetDownloadState(val state: ClockInDownloadState) : ClockInEvent()
    data class GetJustificationDetails(val justificationId: Int) : ClockInEvent()
    data class GetJustificationFile(
        val parentDir: File
    ) : ClockInEvent()
}
