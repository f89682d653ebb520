/*
 * Tests the expense outbox against a fresh backend. Pointing the API base at a closed port makes
 * calls fail to connect. A queued create is corrected in place and sent once by WriteOutbox.flush,
 * an on-trip capture throws instead of queuing, a newer sent correction survives an older queued
 * one, and a 404 leaves the outbox empty.
 */
package app.renvatia.calendar

import android.content.Context
import app.renvatia.net.ApiClient
import app.renvatia.net.CalendarApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.TripApi
import app.renvatia.net.WriteOutbox
import app.renvatia.stub.backend.Backend
import java.io.IOException
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The expense write-path's outbox: a capture that cannot reach the server is queued; a refused one is not. */
@RunWith(RobolectricTestRunner::class)
class CalendarJobsTest {
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Clears the sign-out callback and the session, then signs the demo user into this test's own
     * backend, so each test starts signed in.
     */
    @Before
    fun start() = runBlocking {
        backend = Backend().start()
        RenvaTiaAuth.setOnSignedOut {}
        RenvaTiaAuth.signOut(ctx)
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
    }

    @After
    fun stop() = backend.close()

    @Test
    fun anUnreachableExpenseIsQueuedCorrectedAndSentOnce() = runBlocking {
        // A free port is bound and released at once, leaving a local address nothing listens on,
        // so every call there fails to connect.
        val dead = ServerSocket(0).use { "http://127.0.0.1:${it.localPort}" }
        RenvaTiaAuth.setApiBase(ctx, dead)
        val queued = CalendarApi.addExpense(ctx, "2026-03-05", 60.0, "food", "noodles", "")
        assertTrue(queued.waitingToSend())
        // Correcting the queued row replaces its queued create.
        val fixed = CalendarApi.updateExpense(ctx, queued.id, "2026-03-05", 65.0, "food", "noodles", "")
        assertEquals(queued.id, fixed.id)
        // An on-trip capture is never queued.
        try {
            CalendarApi.addExpense(ctx, "2026-03-05", 9.0, null, "taxi", "", TripApi.MoneyContext("t1", null))
            fail("an on-trip capture must fail when unreachable")
        } catch (_: IOException) {
        }

        RenvaTiaAuth.setApiBase(ctx, backend.url())
        // The flush runs only after pointing back at the live backend. It must send the single
        // queued create with the corrected amount, so the month holds just 65.0, not 60.0 and
        // 65.0.
        WriteOutbox.flush(ctx)
        val rows = CalendarApi.expenses(ctx, "2026-03")
        assertEquals(listOf(65.0), rows.map { it.amount })
        assertFalse(rows[0].waitingToSend())

        // Deleting the sent row must leave the month empty, which shows no second copy was stored.
        CalendarApi.deleteExpense(ctx, rows[0].id)
        assertTrue(CalendarApi.expenses(ctx, "2026-03").isEmpty())
    }

    @Test
    fun aSentCorrectionIsNotUndoneByAnOlderQueuedOne() = runBlocking {
        val saved = CalendarApi.addExpense(ctx, "2026-03-05", 60.0, "food", "Team lunch", "")
        // The 70.0 correction cannot reach the server and is queued. The 75.0 correction
        // afterwards goes straight through, and the flush must not replay 70.0 over it.
        RenvaTiaAuth.setApiBase(ctx, ServerSocket(0).use { "http://127.0.0.1:${it.localPort}" })
        CalendarApi.updateExpense(ctx, saved.id, "2026-03-05", 70.0, "food", "Team lunch", "")

        RenvaTiaAuth.setApiBase(ctx, backend.url())
        CalendarApi.updateExpense(ctx, saved.id, "2026-03-05", 75.0, "food", "Team lunch", "")
        WriteOutbox.flush(ctx)
        assertEquals(listOf(75.0), CalendarApi.expenses(ctx, "2026-03").map { it.amount })
    }

    @Test
    fun aRefusedCorrectionIsNotQueued() = runBlocking {
        try {
            CalendarApi.updateExpense(ctx, "no-such-row", "2026-03-05", 1.0, null, "", "")
            fail("a refused correction must fail")
        } catch (e: ApiClient.ApiException) {
            assertEquals(404, e.status)
        }
        // The write_outbox preferences file has to be completely empty, so the refused update left
        // nothing queued.
        assertTrue(ctx.getSharedPreferences("write_outbox", Context.MODE_PRIVATE).all.isEmpty())
    }
}
