/*
 * Runs the share grant cycle between two accounts through HomeApi and openReceivedShare. A grant
 * is offered, answered, opened and finally revoked. Setup adds the second account without signing
 * anyone in, and clears TabRequests.sharedMusic so a value left from another test cannot pass the
 * final check. signInAs switches accounts by signing out first, and the FeatureNav records openApp
 * destinations, and "gps" for openGps, in opened.
 */
package app.renvatia.home

import android.content.Context
import app.renvatia.net.HomeApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.TabRequests
import app.renvatia.ui.openReceivedShare
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A grant offered by one account is answered in the other's inbox, opened, and revoked. */
@RunWith(RobolectricTestRunner::class)
class ShareInboxTest {
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()
    private val opened = mutableListOf<String>()
    private val nav = object : FeatureNav {
        override fun openApp(destination: String) { opened += destination }
        override fun openGps(day: String?) { opened += "gps" }
    }

    @Before
    fun start() {
        backend = Backend().start()
        backend.accounts.add(JsonObject().apply {
            addProperty("handle", "ann"); addProperty("email", "ann@example.com")
            addProperty("password", "ann-password"); addProperty("displayName", "Ann")
        })
        RenvaTiaAuth.setOnSignedOut {}
        RenvaTiaAuth.signOut(ctx)
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        TabRequests.sharedMusic.value = null
    }

    @After
    fun stop() = backend.close()

    private suspend fun signInAs(login: String, password: String) {
        RenvaTiaAuth.signOut(ctx)
        assertTrue(RenvaTiaAuth.signIn(ctx, login, password).isSuccess)
    }

    @Test
    fun acceptOpensTheShareDeclineAndRevokeChangeTheStandIn() = runBlocking {
        signInAs("ann", "ann-password")
        // The recipient is given as " @demo ", with spaces and an @, yet the grant reaches demo's
        // inbox below. "listen" is the message checked later.
        HomeApi.offer(ctx, "song", "t-1", " @demo ", "listen")
        HomeApi.offer(ctx, "gps", "g-1", "demo")

        signInAs("demo", "demo-password")
        // grants returns a pair: first holds the grants the signed-in account received, and second
        // the ones it gave.
        val (inbox, _) = HomeApi.grants(ctx)
        assertEquals(listOf("pending", "pending"), inbox.map { it.status })
        val song = inbox.first { it.targetType == "song" }
        assertEquals("ann", song.fromHandle)
        assertEquals("listen", song.message)
        // Not yet accepted: opening it does nothing.
        openReceivedShare(song, nav)
        assertTrue(opened.isEmpty())

        HomeApi.answer(ctx, song.id, accept = true)
        // One grant is accepted and the other declined, so both answers are checked in a single
        // read.
        HomeApi.answer(ctx, inbox.first { it.targetType == "gps" }.id, accept = false)
        val answered = HomeApi.grants(ctx).first.associate { it.targetType to it }
        assertEquals("accepted", answered.getValue("song").status)
        assertEquals("declined", answered.getValue("gps").status)

        // An accepted song grant opens "play" and sets sharedMusic to a SharedTarget made of the
        // grant id, the target id "t-1" and the type "song".
        openReceivedShare(answered.getValue("song"), nav)
        assertEquals(listOf("play"), opened)
        assertEquals(TabRequests.SharedTarget(song.id, "t-1", "song"), TabRequests.sharedMusic.value)

        // The sender sees the answer and takes the song back.
        signInAs("ann", "ann-password")
        // The sender reads the same grant from its given list, with the recipient's answer on it.
        val given = HomeApi.grants(ctx).second
        assertEquals("accepted", given.first { it.targetType == "song" }.status)
        HomeApi.revoke(ctx, song.id)
        signInAs("demo", "demo-password")
        // After the revoke, demo's inbox holds only the declined gps grant, so a revoked grant is
        // gone rather than kept with another status.
        assertEquals(listOf("gps"), HomeApi.grants(ctx).first.map { it.targetType })
    }
}
