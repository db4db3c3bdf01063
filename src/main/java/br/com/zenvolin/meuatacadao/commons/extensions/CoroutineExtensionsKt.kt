/*
 * Shows the feedback dialog at most once per raised flag. The coroutine waits delayMillis, then
 * checks the shared FeedbackState.visible flag and clears it after trying to show the dialog.
 * Because runCatching catches show failures, the flag is cleared even when showing fails.
 */
package br.com.zenvolin.meuatacadao.commons.extensions

import android.util.Log
import androidx.fragment.app.FragmentManager
import br.com.zenvolin.meuatacadao.design.components.feedback.FeedbackDialog
import br.com.zenvolin.meuatacadao.design.components.feedback.FeedbackState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun CoroutineScope.launchFeedbackWithDelay(fragmentManager: FragmentManager, delayMillis: Long = 0L): Job {
    return launch {
        delay(delayMillis)
        if(FeedbackState.visible) {
            runCatching {
                FeedbackDialog().show(fragmentManager, "FeedbackDialog")
            }.onFailure {
                Log.e("FeedbackDialogView", "Error on show dialog", it)
            }
            FeedbackState.visible = false
        }
    }
}
