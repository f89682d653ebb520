/*
 * Fills WriteOutbox with writes to the backend and flushes them, then checks what the backend
 * holds and what is left queued in the write_outbox preferences file, whose keys are the keys
 * passed to add.
 */
package app.renvatia.net

import android.content.Context
import app.renvatia.stub.backend.Backend
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Queued writes are sent again on reconnect, in order; a refused one is dropped. */
@RunWith(RobolectricTestRunner::class)
class WriteOutboxTest {
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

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
    fun flushSendsInOrderDropsRefusedAndKeepsUnreachable() = runBlocking {
        WriteOutbox.add(ctx, "expense:a", "POST", "/api/expenses", JSONObject().put("id", "a").put("amount", 5))
        // A PUT to an expense that does not exist is refused and dropped, without stopping the PUT
        // queued after it.
        WriteOutbox.add(ctx, "expense-put:gone", "PUT", "/api/expenses/gone", JSONObject().put("amount", 1))
        // Sent only after the POST that creates a, so the order decides whether the amount ends as
        // 7.
        WriteOutbox.add(ctx, "expense-put:a", "PUT", "/api/expenses/a", JSONObject().put("amount", 7))
        val before = ApiClient.changes.value
        WriteOutbox.flush(ctx)
        val rows = ApiClient.get(ctx, "/api/expenses").getJSONArray("expenses")
        assertEquals(1, rows.length())
        assertEquals(7, rows.getJSONObject(0).getInt("amount"))
        assertTrue(ApiClient.changes.value > before)

        // With the backend closed the POST cannot be delivered, so flush leaves it under its key.
        backend.close()
        WriteOutbox.add(ctx, "expense:b", "POST", "/api/expenses", JSONObject().put("id", "b"))
        WriteOutbox.flush(ctx)
        assertEquals(setOf("expense:b"), ctx.getSharedPreferences("write_outbox", Context.MODE_PRIVATE).all.keys)
    }
}
