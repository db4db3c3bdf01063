/*
 * Tests a punch made from the Home tile. The tests grant location permissions, launch
 * HomeActivity, click the tile and its confirm dialog, and then read the punches the server
 * recorded (through clockInOfUser) and those left in the offline repository. One test cuts the
 * network and stops the server so the punch stays stored locally, then restarts the server on the
 * same port and runs ClockInWorker by hand. Another test holds the server's state lock so a second
 * punch is stored while an upload is in flight.
 */
package br.com.zenvolin.meuatacadao.clockin

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import br.com.zenvolin.meuatacadao.commons.workmanager.ClockInWorker
import br.com.zenvolin.meuatacadao.commons.workmanager.OfflineClockInRepository
import br.com.zenvolin.meuatacadao.feature.home.model.ClockIn
import br.com.zenvolin.meuatacadao.host.PhoneHost
import br.com.zenvolin.meuatacadao.host.StubSession
import br.com.zenvolin.meuatacadao.host.StubSession.Companion.awaitMain
import br.com.zenvolin.meuatacadao.navigation.activities.HomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.util.Date
import kotlin.concurrent.thread

/** The Home tile "Registrar ponto" on a phone that allowed location: the punch, at the phone's fix, reaches the server. */
@RunWith(PhoneHost::class)
class ClockInPunchTest {
    @get:Rule(order = 0) val stub = StubSession()
    @get:Rule(order = 1) val rule = createEmptyComposeRule()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * stored queries the offline repository on every access, so each read sees the current
     * contents.
     */
    private val stored get() = runBlocking { GlobalContext.get().get<OfflineClockInRepository>().getAllClockIns() }
    /**
     * punches returns an empty list when the server has no entry for the user yet, because orNull
     * avoids the error.
     */
    private fun punches() = clockInOfUser(stub, orNull = true)?.getAsJsonArray("punches")?.map { it.asJsonObject }.orEmpty()

    /** Signs in and opens Home as the login leaves it, with the clock-in tile shown. */
    private fun openHome() {
        // Permissions are granted before the activity starts, so the punch can read a location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        stub.login()
        // WorkManager is switched to its test implementation before Home launches, so uploads Home
        // enqueues run in the test.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        ActivityScenario.launch(HomeActivity::class.java)
        awaitMain { rule.onAllNodesWithText("Registrar ponto").fetchSemanticsNodes().isNotEmpty() }
    }

    private fun punch() {
        rule.onNodeWithText("Registrar ponto").performClick()
        awaitMain { rule.onAllNodesWithText("Deseja registrar o ponto", substring = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Registrar").performClick()
    }

    @Test
    fun punchFromHomeIsSentAtThePhonesFix() {
        openHome()
        punch()
        // The wait ends only when the server holds a punch and nothing is left in local storage.
        awaitMain { punches().isNotEmpty() && stored.isEmpty() }
        // single() also fails the test if more than one punch reached the server.
        assertEquals(-23.5505, punches().single()["latitude"].asDouble, 1e-9)
    }

    @Test
    fun withNoNetworkThePunchWaitsInRoomUntilTheWorkerSendsIt() {
        openHome()
        // The port is saved so the restarted server listens at the same address the app already
        // uses.
        val port = stub.server.port()
        // A null active network together with a stopped server means the punch can only end up in
        // local storage.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        stub.server.stop()
        punch()
        awaitMain { stored.isNotEmpty() }
        // the upload the punch starts fails meanwhile (nothing answers)
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        // After the main looper has been idled ten times with 50 ms pauses, the failed upload must
        // have left exactly one stored punch.
        assertEquals(1, stored.size)

        // The new server starts from the old server's state object, and login is repeated against
        // it before the worker runs.
        stub.server = StubServer.start(port, stub.server.state())
        stub.login()
        // Running doWork directly must return success, empty the local storage and leave exactly
        // one punch on the server.
        assertEquals(Result.success(), runBlocking { TestListenableWorkerBuilder<ClockInWorker>(app).build().doWork() })
        assertTrue(stored.isEmpty())
        assertEquals(-23.5505, punches().single()["latitude"].asDouble, 1e-9)
    }

    @Test
    fun aPunchStoredWhileTheWorkerUploadsStaysForTheNextUpload() {
        stub.login()
        val repository = GlobalContext.get().get<OfflineClockInRepository>()
        // store inserts a punch for one fixed day, with the given time value as appointmentTime.
        fun store(time: Int) = runBlocking { repository.insertClockIn(ClockIn(0, -23.5505, -46.6333, Date(), "2026-12-18", time)) }
        store(800)
        lateinit var upload: Thread
        // Holding the server state's monitor makes the worker's request block inside the server.
        // The loop waits until the "stubserver" thread is BLOCKED, so the second punch is stored
        // mid-upload.
        synchronized(stub.server.state()) {
            upload = thread { runBlocking { TestListenableWorkerBuilder<ClockInWorker>(app).build().doWork() } }
            // the server holds the upload while the user punches again
            while (Thread.getAllStackTraces().keys.none { it.name == "stubserver" && it.state == Thread.State.BLOCKED }) Thread.sleep(20)
            store(1200)
        }
        upload.join()
        // After the upload, only the punch stored during it (1200) must remain, and the server
        // must have received just the first one.
        assertEquals(listOf(1200), stored.map { it.appointmentTime })
        assertEquals(1, punches().size)
    }
}
