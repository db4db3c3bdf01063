/*
 * Queues one delayed FeedbackWorker run in WorkManager, unique by name so repeated calls never
 * stack runs.
 */
package br.com.zenvolin.meuatacadao.commons.extensions

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import br.com.zenvolin.meuatacadao.design.components.feedback.workmanager.FeedbackWorker
import java.util.concurrent.TimeUnit

fun Context.scheduleFeedback(
    initialDelay: Long
) {
    val workManager = WorkManager.getInstance(this)
    val constraints = Constraints.Builder().build()
    val inputData = Data.Builder().putBoolean("SHOW_FEEDBACK", false).build()
    // initialDelay counts days, so 3 means three days; the worker receives SHOW_FEEDBACK set to
    // false and runs with no constraints.
    val workerRequest = OneTimeWorkRequestBuilder<FeedbackWorker>()
        .addTag("FeedbackWorker")
        .setInputData(inputData)
        .setConstraints(constraints)
        .setInitialDelay(initialDelay, TimeUnit.DAYS)
        .build()
    // KEEP leaves a pending request with this name untouched and discards the new one.
    workManager.enqueueUniqueWork("FeedbackWorker", ExistingWorkPolicy.KEEP, workerRequest)
}
