/*
 * Tests ClockInWorker and the scheduling helpers. The tests insert a punch into the offline
 * repository, build the worker with TestListenableWorkerBuilder and call doWork directly. Each run
 * is then judged by its Result, the repository contents and the server's per-user data. With no
 * token the run must return retry and keep the punch. With nothing stored it must succeed without
 * the server gaining data. Scheduling twice must leave one unique periodic work.
 */
package br.com.zenvolin.meuatacadao.clockin

import androidx.work.ListenableWorker.Result
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import br.com.zenvolin.meuatacadao.commons.workmanager.ClockInWorker
import br.com.zenvolin.meuatacadao.commons.workmanager.OfflineClockInRepository
import br.com.zenvolin.meuatacadao.commons.workmanager.enqueueOneTimeClockIn
import br.com.zenvolin.meuatacadao.commons.workmanager.schedulePeriodicClockIn
import br.com.zenvolin.meuatacadao.feature.home.model.ClockIn
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import br.com.zenvolin.meuatacadao.host.StubSession
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import br.com.zenvolin.meuatacadao.host.PhoneHost
import org.robolectric.RuntimeEnvironment

/** Job 2: punches stored in Room are posted to registrar-offline by ClockInWorker and cleared. */
@RunWith(PhoneHost::class)
class ClockInWorkerTest {
    @get:Rule val stub = StubSession()

    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * repository is resolved from Koin on each access, so it refers to the container current in
     * the running test.
     */
    private val repository get() = GlobalContext.get().get<OfflineClockInRepository>()

    private fun storePunch() = runBlocking {
        // The punch is stored for 2026-12-10 with time value 930. The first test expects the
        // server to list it as "09:30".
        repository.insertClockIn(ClockIn(0L, -23.5, -46.6, java.util.Date(), "2026-12-10", 930))
    }

    /**
     * doWork is called directly on a built worker, so no scheduling or constraints take part.
     */
    private fun runWorker(): Result = runBlocking { TestListenableWorkerBuilder<ClockInWorker>(context).build().doWork() }

    @Test
    fun storedPunchIsUploadedAndCleared() {
        stub.login()
        storePunch()
        assertEquals(Result.success(), runWorker())
        assertTrue(runBlocking { repository.getAllClockIns() }.isEmpty())
        val day = clockInOfUser(stub)!!.getAsJsonArray("days").map { it.asJsonObject }.first { it.get("dia").asString == "2026-12-10" }
        assertTrue(day.getAsJsonArray("marcacoes").any { it.asString == "09:30" })
    }

    @Test
    fun refusedUploadKeepsThePunchAndAsksForRetry() {
        // With no login and a null token the upload is refused. The worker must ask for a retry
        // and leave the punch stored.
        AppUtils.apiToken = null
        storePunch()
        assertEquals(Result.retry(), runWorker())
        assertEquals(1, runBlocking { repository.getAllClockIns() }.size)
    }

    @Test
    fun nothingStoredEndsWithoutARequest() {
        stub.login()
        assertEquals(Result.success(), runWorker())
        // clockInOfUser returning null shows the server gained no clock-in data for the user.
        assertTrue(clockInOfUser(stub, orNull = true) == null)
    }

    @Test
    fun oneTimeAndPeriodicUploadsAreScheduledOnce() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        context.enqueueOneTimeClockIn()
        context.schedulePeriodicClockIn()
        // The second periodic call must not add work: the unique name "ClockInRegisterWorker"
        // keeps one entry with a 15-minute interval. The one-time work must exist once and must
        // not be cancelled.
        context.schedulePeriodicClockIn()
        val workManager = WorkManager.getInstance(context)
        val periodic = workManager.getWorkInfosForUniqueWork("ClockInRegisterWorker").get(5, TimeUnit.SECONDS)
        assertEquals(1, periodic.size)
        assertEquals(TimeUnit.MINUTES.toMillis(15), periodic[0].periodicityInfo!!.repeatIntervalMillis)
        val oneTime = workManager.getWorkInfosForUniqueWork("ClockInOneTimeRegisterWorker").get(5, TimeUnit.SECONDS)
        assertEquals(1, oneTime.size)
        assertTrue(oneTime[0].state != WorkInfo.State.CANCELLED)
    }
}
