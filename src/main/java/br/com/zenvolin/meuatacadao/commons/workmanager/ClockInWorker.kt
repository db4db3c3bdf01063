package br.com.zenvolin.meuatacadao.commons.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ClockInWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams), KoinComponent {
    private val repository: OfflineClockInRepository by inject()

    override suspend fun doWork(): Result {
        // Only failure changes the result; loading and success both end as success.
        var workResult = Result.success()
        repository.syncClockIn(
            isLoading = {
            },
            success = {
            },
            failure = {
                workResult = Result.retry()
            }
        )
        // Read as soon as syncClockIn returns, so failure must have run by then to count.
        return workResult
    }
}
