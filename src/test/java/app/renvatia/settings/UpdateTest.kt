/*
 * Checks in-app updates against a Backend that serves releases from its store: AppUpdate.published
 * picks the highest version, isNewer compares versions, the update bar in RenvaTiaActivity offers
 * and installs a newer release, and download streams the APK while reporting rising progress. Each
 * test starts its own Backend and signs in as demo, and publish and publishApk write release
 * records under /api/app/releases for the signed-in user.
 */
package app.renvatia.settings

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.work.Configuration
import androidx.work.WorkManager
import app.renvatia.FirstUse
import app.renvatia.R
import app.renvatia.RenvaTiaActivity
import app.renvatia.player.PlayerService
import app.renvatia.ui.AppLock
import androidx.media3.session.MediaSessionService
import org.robolectric.Robolectric
import app.renvatia.ui.kit.Coach
import java.io.File
import java.util.Base64
import app.renvatia.net.AppUpdate
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.stub.backend.Backend
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** In-app update: the newest release the stand-in publishes is offered when it is newer; the update bar
 *  downloads it and hands it to the installer. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class UpdateTest {
    @get:Rule val compose = createEmptyComposeRule()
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

    /**
     * publish records only a version and a URL with no APK bytes, which is enough for choosing the
     * newest release.
     */
    private fun publish(version: String) = backend.store.create(RenvaTiaAuth.userId(ctx), "/api/app/releases",
        JsonObject().apply { addProperty("version", version); addProperty("url", "/files/app-$version.apk") })

    @Test
    fun theNewestPublishedReleaseIsOffered() = runBlocking {
        assertNull(AppUpdate.published(ctx))
        // The releases go in out of order, and 2.10 must beat 2.9 and 2.2, so versions compare
        // part by part as numbers, not as strings. Against 2.9.5, 10 > 9 makes 2.10 newer; against
        // 2.10.0 it is not newer, so a missing trailing part counts as zero.
        publish("2.9"); publish("2.10"); publish("2.2")
        val found = AppUpdate.published(ctx)!!
        assertEquals("2.10", found.version)
        assertTrue(AppUpdate.isNewer(found.version, "2.9.5"))
        assertFalse(AppUpdate.isNewer("2.10", "2.10.0"))
    }

    private val apk = "an installable package".toByteArray()

    /**
     * publishApk gives the release an id, points url at the backend's
     * /api/app/releases/r<version>/apk route and stores the bytes Base64-encoded in the record;
     * the download must then yield those raw bytes.
     */
    private fun publishApk(version: String, bytes: ByteArray = apk) = backend.store.create(RenvaTiaAuth.userId(ctx), "/api/app/releases", JsonObject().apply {
        addProperty("id", "r$version"); addProperty("version", version); addProperty("url", "/api/app/releases/r$version/apk")
        addProperty("apk", Base64.getEncoder().encodeToString(bytes))
    })

    private fun shows(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theBarOffersANewerReleaseUntilDismissedThenDownloadsItForTheInstaller() {
        // runCatching absorbs the exception WorkManager.initialize throws when an instance already
        // exists in this process.
        runCatching { WorkManager.initialize(ctx, Configuration.Builder().build()) }
        // The mini player binds the player service, which runs in-process.
        shadowOf(ctx as Application).setComponentNameAndServiceForBindService(ComponentName(ctx, PlayerService::class.java),
            Robolectric.buildService(PlayerService::class.java).create().get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))
        // The app lock is bound disabled and first use is marked finished, so neither the lock nor
        // the first-use flow sits between launch and the main screen.
        AppLock.bind(RenvaTiaAuth.userId(ctx), enabled = false)
        FirstUse.finish(ctx)
        Coach.INSTANCE.replay.intValue = 0 // no coach marks over the bar
        publishApk("9.0")
        ActivityScenario.launch(RenvaTiaActivity::class.java).use { scenario ->
            shows(ctx.getString(R.string.update_available, "9.0"))
            compose.onNodeWithText(ctx.getString(R.string.update_later)).performClick()
            compose.waitUntil(5_000) { compose.onAllNodesWithText(ctx.getString(R.string.update_available, "9.0")).fetchSemanticsNodes().isEmpty() }
            // A newer version asks again when the app comes back to the front.
            publishApk("9.1")
            // STARTED then RESUMED replays a return to the foreground, which must check for
            // releases again and offer 9.1 even though 9.0 was dismissed.
            scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
            shows(ctx.getString(R.string.update_available, "9.1"))
            compose.onNodeWithText(ctx.getString(R.string.update_install)).performClick()
            val app = shadowOf(RuntimeEnvironment.getApplication())
            // The install step appears as a started activity: an ACTION_VIEW intent with the APK
            // MIME type whose data ends in update-9.1.apk, and that file in cacheDir must hold
            // exactly the published bytes.
            compose.waitUntil(10_000) { app.peekNextStartedActivity() != null }
            val install = app.nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, install.action)
            assertEquals("application/vnd.android.package-archive", install.type)
            assertEquals("update-9.1.apk", install.data!!.lastPathSegment)
            assertArrayEquals(apk, File(ctx.cacheDir, "update-9.1.apk").readBytes())
        }
    }

    @Test
    fun theDownloadReportsTheBytesReadAsTheyCome() = runBlocking {
        // 256 KiB whose bytes cycle through 0..255 is large enough that progress must be reported
        // at least once strictly between 0 and 1; the reported values must already be in ascending
        // order and end at exactly 1.
        val big = ByteArray(256 * 1024) { it.toByte() }
        publishApk("9.2", big)
        val seen = mutableListOf<Float>()
        val file = AppUpdate.download(ctx, AppUpdate.published(ctx)!!) { seen += it }
        assertArrayEquals(big, file.readBytes())
        // The bar's progress moves between the start and the end, and never back.
        assertTrue(seen.any { it > 0f && it < 1f })
        assertEquals(seen.sorted(), seen)
        assertEquals(1f, seen.last())
    }
}
