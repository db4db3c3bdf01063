/*
 * Queues ClockInWorker in WorkManager either once after one second or every fifteen minutes, each
 * under its own unique name.
 */
package br.com.zenvolin.meuatacadao.commons.workmanager

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.BackoffPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

fun Context.enqueueOneTimeClockIn() {
    val workManager = WorkManager.getInstance(this)
    val workerRequest = OneTimeWorkRequestBuilder<ClockInWorker>()
        .addTag("ClockInOneTimeRegisterWorker")
        .setInitialDelay(1, TimeUnit.SECONDS)
        .build()
    // REPLACE cancels any pending run with this name, so repeated calls leave only the latest
    // request.
    workManager.enqueueUniqueWork("ClockInOneTimeRegisterWorker", ExistingWorkPolicy.REPLACE, workerRequest)
}

fun Context.schedulePeriodicClockIn() {
    val workManager = WorkManager.getInstance(this)
    // Work tagged "ClockInWorker" is cancelled before the periodic request is queued.
    workManager.cancelAllWorkByTag("ClockInWorker")
    val workerRequest = PeriodicWorkRequestBuilder<ClockInWorker>(15, TimeUnit.MINUTES)
        .addTag("ClockInRegisterWorker")
        .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
        .build()
    // KEEP leaves an existing periodic chain with this name untouched; fifteen minutes is the
    // shortest period WorkManager allows.
    workManager.enqueueUniquePeriodicWork("ClockInRegisterWorker", ExistingPeriodicWorkPolicy.KEEP, workerRequest)
}
