package app.renvatia.settings

import android.content.Context
import app.renvatia.net.AppUpdate
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.stub.backend.Backend
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** In-app update: the newest release the stand-in publishes is offered when it is newer (A14). */
@RunWith(RobolectricTestRunner::class)
class UpdateTest {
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

    private fun publish(version: String) = backend.store.create(RenvaTiaAuth.userId(ctx), "/api/app/releases",
        JsonObject().apply { addProperty("version", version); addProperty("url", "/files/app-$version.apk") })

    @Test
    fun theNewestPublishedReleaseIsOffered() = runBlocking {
        assertNull(AppUpdate.published(ctx))
        publish("2.9"); publish("2.10"); publish("2.2")
        val found = AppUpdate.published(ctx)!!
        assertEquals("2.10", found.version)
        assertTrue(AppUpdate.isNewer(found.version, "2.9.5"))
        assertFalse(AppUpdate.isNewer("2.10", "2.10.0"))
    }
}
