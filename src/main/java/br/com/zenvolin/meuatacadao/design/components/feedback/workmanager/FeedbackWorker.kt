package br.com.zenvolin.meuatacadao.design.components.feedback.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import br.com.zenvolin.meuatacadao.design.components.feedback.repository.FeedbackRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Stores the "SHOW_FEEDBACK" input flag through FeedbackRepository and returns success once it is
 * saved.
 */
class FeedbackWorker(
    appContext: Context,
    workerParams: WorkerParameters
): CoroutineWorker(appContext = appContext, params = workerParams), KoinComponent {

    /**
     * Resolved lazily from Koin on first use in doWork, not when the worker is constructed.
     */
    val repository: FeedbackRepository by inject()

    override suspend fun doWork(): Result {
        // Lê o valor de feedback dos dados de entrada do worker.
        // Caso não exista um valor guardado, o comportamento padrão é mostrar o feedback ao usuário (true).
        val shouldShowFeedback = inputData.getBoolean("SHOW_FEEDBACK", true)

        repository.savePreference(shouldShowFeedback)

        return Result.success()
    }

    companion object
}
