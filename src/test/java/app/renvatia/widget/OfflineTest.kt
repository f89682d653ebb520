/*
 * Checks CalendarApi's offline path with NativeApplication as the application. A read while the
 * backend is reachable fills the device copy. The API base is then pointed at a closed local port,
 * so the same read is answered from that copy, ApiCache.offlineSince is set, and a write comes
 * back waiting to send. Pointing the base back and firing onAvailable on every network callback
 * lets the queued write go out. The test polls the "write_outbox" preferences until they are
 * empty.
 */
package app.renvatia.widget

import android.content.Context
import android.net.ConnectivityManager
import app.renvatia.net.ApiCache
import app.renvatia.net.CalendarApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.runtime.NativeApplication
import app.renvatia.stub.backend.Backend
import java.net.ServerSocket
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Out of reach, a read answers from the device copy; the network's return sends the queued write. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NativeApplication::class)
class OfflineTest {
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        backend = Backend().start()
        RenvaTiaAuth.setOnSignedOut {}
        RenvaTiaAuth.signOut(ctx)
        RenvaTiaAuth.setApiBase(ctx, backend.url())
    }

    @After
    fun stop() = backend.close()

    /**
     * Reads March 2026 and keeps only the amounts as a set, so row order and duplicate amounts do
     * not affect the checks.
     */
    private suspend fun amounts() = CalendarApi.expenses(ctx, "2026-03").map { it.amount }.toSet()

    @Test
    fun cachedReadAnswersOfflineAndTheQueuedWriteIsSentOnReconnect() = runBlocking {
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
        CalendarApi.addExpense(ctx, "2026-03-05", 60.0, "food", "noodles", "")
        assertEquals(setOf(60.0), amounts())

        // ServerSocket(0) takes a free port and closes it at once, so calls to this address are
        // refused rather than answered.
        RenvaTiaAuth.setApiBase(ctx, ServerSocket(0).use { "http://127.0.0.1:${it.localPort}" })
        assertEquals(setOf(60.0), amounts())
        assertNotNull(ApiCache.offlineSince.value)
        assertTrue(CalendarApi.addExpense(ctx, "2026-03-06", 20.0, "food", "tea", "").waitingToSend())

        // The server is back and the network comes up: NetworkWatcher hands on to the outbox.
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        val cm = ctx.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        // Up to 100 waits of 50 ms, about 5 s; empty outbox preferences are the sign that the
        // queued write was sent.
        for (i in 0 until 100) if (ctx.getSharedPreferences("write_outbox", Context.MODE_PRIVATE).all.isEmpty()) break else delay(50)
        assertEquals(setOf(60.0, 20.0), amounts())
        // A read that reaches the server again clears offlineSince back to null.
        assertNull(ApiCache.offlineSince.value)
    }
}
