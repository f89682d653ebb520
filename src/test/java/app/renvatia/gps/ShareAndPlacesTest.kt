/*
 * Calls GpsWebApi's share functions and PlaceBook's saved-place flow directly against a locally
 * started Backend, with the demo user signed in fresh before each test. The share test chains
 * create, list, pause, resume and cancel through setShareState, and reads the results back through
 * shares and pausedDevices. The places test runs PlaceBook on its own IO scope and joins that
 * scope's child jobs after each action, so the backend is checked only once the book's requests
 * have finished.
 */
package app.renvatia.gps

import android.content.Context
import app.renvatia.map.PlaceBook
import app.renvatia.net.GpsWebApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.SavedPlacesApi
import app.renvatia.stub.backend.Backend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Live share links and saved places, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShareAndPlacesTest {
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
    fun aShareLinkIsCreatedListedPausedAndEnded() = runBlocking {
        // The label goes in padded with spaces and comes back trimmed: "  Ride home " → "Ride
        // home".
        val share = GpsWebApi.createShare(ctx, "phone-1", "2h", "  Ride home ")
        assertEquals("Ride home", share.label)
        assertTrue(share.url.endsWith(share.id))
        // Listing phone-1's shares returns exactly the share just created.
        assertEquals(listOf(share.id), GpsWebApi.shares(ctx, "phone-1").map { it.id })

        // "stop" puts the device in the paused set, and "play" takes it out again.
        GpsWebApi.setShareState(ctx, "phone-1", "stop")
        assertEquals(setOf("phone-1"), GpsWebApi.pausedDevices(ctx))
        GpsWebApi.setShareState(ctx, "phone-1", "play")
        assertTrue(GpsWebApi.pausedDevices(ctx).isEmpty())

        // After "cancel", shares(ctx) is called without a device and still returns nothing.
        GpsWebApi.setShareState(ctx, "phone-1", "cancel")
        assertTrue(GpsWebApi.shares(ctx).isEmpty())
    }

    @Test
    fun aPlaceIsSavedListedAndDeletedAndAnInvalidOneIsNotSent() {
        // A SupervisorJob keeps one failed child from cancelling the others on the same scope.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        // Joins only the children present when it runs, so it is called again after each new
        // action.
        val settle = { runBlocking { scope.coroutineContext.job.children.forEach { it.join() } } }
        val book = PlaceBook(ctx, "u-demo", scope)
        // add fills book.draft, and the draft is then saved with a category filled in.
        book.add(13.75, 100.5, "Cafe on the river")
        book.save(book.draft!!.copy(category = "cafe"))
        settle()
        // failed stays false when the save went through.
        assertFalse(book.failed)
        val listed = runBlocking { SavedPlacesApi.list(ctx, "u-demo") }
        // Read back through SavedPlacesApi rather than the book, so the server copy is what gets
        // checked.
        assertEquals(listOf("Cafe on the river"), listed.map { it.name })

        // A blank name fails the book's check: nothing reaches the server.
        book.save(listed[0].copy(id = "other", name = "  "))
        settle()
        // The store still holds one place, so the blank-named copy was never posted.
        assertEquals(1, backend.store.list("u-demo", "/api/gps/places").size())

        // Deleting the single place empties both the book's list and the server store.
        book.delete(book.places.single())
        settle()
        assertTrue(book.places.isEmpty())
        assertEquals(0, backend.store.list("u-demo", "/api/gps/places").size())
    }
}
