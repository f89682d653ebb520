package app.renvatia.settings

import android.content.Context
import app.renvatia.net.AppPasskeys
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.AppPasskeyException
import app.renvatia.ui.AppPasskeyFailure
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The app lock's PIN: set on the server, five wrong entries lock it for 15 minutes, then the right one opens; forgot-PIN mail. */
@RunWith(RobolectricTestRunner::class)
class AppLockTest {
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()
    private val id get() = RenvaTiaAuth.userId(ctx)!!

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

    private fun failure(block: suspend () -> Unit): AppPasskeyFailure? = runBlocking {
        try { block(); null } catch (e: AppPasskeyException) { e.reason }
    }

    @Test
    fun fiveWrongPinsLockUntilFifteenMinutesPass() = runBlocking {
        // One boot throughout, so the monotonic clock times the lockout.
        android.provider.Settings.Global.putInt(ctx.contentResolver, android.provider.Settings.Global.BOOT_COUNT, 3)
        assertEquals(false, AppPasskeys.isSet(ctx, id))
        assertEquals(AppPasskeyFailure.Weak, failure { AppPasskeys.create(ctx, id, "12") })
        AppPasskeys.create(ctx, id, "2468")
        assertNotNullStored()
        repeat(5) { assertEquals(AppPasskeyFailure.Wrong, failure { AppPasskeys.verify(ctx, id, "1111") }) }
        // Locked: even the right PIN is refused until the wait is over.
        assertEquals(AppPasskeyFailure.TooMany, failure { AppPasskeys.verify(ctx, id, "2468") })
        ShadowSystemClock.advanceBy(Duration.ofMinutes(15))
        assertEquals(null, failure { AppPasskeys.verify(ctx, id, "2468") })
        // Forgot PIN: the reset mail goes to the account's address.
        assertEquals(listOf("demo@example.com"), AppPasskeys.forgot(ctx, id))
        assertEquals(1, backend.store.list(id, "/api/chat/passkey/forgot").size())
    }

    private fun assertNotNullStored() = assertTrue(runBlocking { AppPasskeys.isSet(ctx, id) })
}
