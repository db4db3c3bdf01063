/*
 * Exercises the clock-in database DAO and two DataStore-backed preference DAOs, all resolved from
 * Koin, by writing values and reading them back. The clock-in test inserts a row and then links a
 * last-clock-in row to the id it received. It then empties the two tables by different means: the
 * DAO's delete and the database's clearAllTables. The preferences test flips the feedback flag
 * through its DAO and writes the token through the application's DataStore but reads it through
 * its DAO. It finally pins the serialized bytes of both messages.
 */
package br.com.zenvolin.meuatacadao.data

import br.com.zenvolin.meuatacadao.HideFeedback
import br.com.zenvolin.meuatacadao.Token
import br.com.zenvolin.meuatacadao.data.local.dao.ClockInDao
import br.com.zenvolin.meuatacadao.data.local.datastore.FeedbackPreferencesDao
import br.com.zenvolin.meuatacadao.data.local.datastore.firebase.FirebasePreferencesDao
import br.com.zenvolin.meuatacadao.data.local.datastore.firebase.firebasePreferencesStore
import br.com.zenvolin.meuatacadao.data.local.db.AppDb
import br.com.zenvolin.meuatacadao.data.local.entity.ClockInEntity
import br.com.zenvolin.meuatacadao.data.local.entity.LastClockInEntity
import br.com.zenvolin.meuatacadao.host.StubSession
import java.io.ByteArrayOutputStream
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import br.com.zenvolin.meuatacadao.host.PhoneHost
import org.robolectric.RuntimeEnvironment

/** The offline clock-in database and the two DataStore messages, as the Koin graph hands them out. */
@RunWith(PhoneHost::class)
class LocalStoresTest {
    @get:Rule val stub = StubSession()

    @Test
    fun clockInsAreStoredReadBackAndCleared() = runBlocking(Dispatchers.IO) {
        val dao = GlobalContext.get().get<ClockInDao>()
        val day = Date(1_700_000_000_000)
        // Id 0 lets the database assign the key; the returned id is then used as the link in the
        // last-clock-in row and in the expected entity.
        val id = dao.insertClockIn(ClockInEntity(0, -23.5, -46.6, day, "2024-05-02", 805))
        dao.insertClockInLast(LastClockInEntity(0, -23.5, -46.6, day, "2024-05-02", 805, id))
        // Comparing against a one-element list checks that exactly one row exists and that every
        // column, the Date included, survives the round trip, relying on ClockInEntity equality.
        assertEquals(listOf(ClockInEntity(id, -23.5, -46.6, day, "2024-05-02", 805)), dao.getAllClockIn())
        assertEquals(id, dao.getAllClockInLast().single().lastClockInId)
        dao.deleteAllClockIn()
        assertTrue(dao.getAllClockIn().isEmpty())
        // The database must be requested with the same qualifier, named("db"), it was registered
        // under.
        GlobalContext.get().get<AppDb>(named("db")).clearAllTables()
        assertTrue(dao.getAllClockInLast().isEmpty())
    }

    @Test
    fun feedbackFlagAndFirebaseTokenAreWrittenAndReadBack() = runBlocking {
        val feedback = GlobalContext.get().get<FeedbackPreferencesDao>()
        // The flag is read as false before any write, so the test expects an untouched preferences
        // store at the start.
        assertEquals(false, feedback.getFeedbackPreferences().first().hideFeedback)
        feedback.updateHideFeedback(true)
        assertEquals(true, feedback.getFeedbackPreferences().first().hideFeedback)

        // The token is written through the application's DataStore extension and read through
        // FirebasePreferencesDao, showing both go to the same store.
        RuntimeEnvironment.getApplication().firebasePreferencesStore.updateData { it.toBuilder().setToken("fcm-token-1").build() }
        assertEquals("fcm-token-1", GlobalContext.get().get<FirebasePreferencesDao>().getFirebasePreferences().first().token)

        // the bytes on file are the messages' protobuf encoding
        val bytes = ByteArrayOutputStream().also { HideFeedback.getDefaultInstance().toBuilder().setHideFeedback(true).build().writeTo(it) }
        // A fixed byte list means any change to how HideFeedback is serialized fails here; the
        // next line does the reverse for Token, parsing a hand-written byte array.
        assertEquals(listOf<Byte>(8, 1), bytes.toByteArray().toList())
        assertEquals("x", Token.parseFrom(byteArrayOf(10, 1, 'x'.code.toByte()).inputStream()).token)
    }
}
