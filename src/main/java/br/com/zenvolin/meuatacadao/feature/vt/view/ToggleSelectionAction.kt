/*
 * Opens one of two confirmation dialogs: the cancel dialog when tracking.opting is true, otherwise
 * the request dialog.
 */
package br.com.zenvolin.meuatacadao.feature.vt.view

import androidx.compose.runtime.MutableState
import br.com.zenvolin.meuatacadao.feature.vt.model.VtTrackingDto

class ToggleSelectionAction(
    private val tracking: VtTrackingDto,
    private val cancelDialogVisible: MutableState<Boolean>,
    private val requestDialogVisible: MutableState<Boolean>
) {
    /**
     * opting is read on each call; neither visibility flag is cleared here.
     */
    fun toggleSelection() {
        if (tracking.opting) {
            cancelDialogVisible.value = true
        } else {
            requestDialogVisible.value = true
        }
    }
}
