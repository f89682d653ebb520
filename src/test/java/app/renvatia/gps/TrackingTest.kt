/*
 * Runs LocationService and Uploader under Robolectric with ShadowLocationServices. It checks that
 * a fresh fix is queued in Repository for the signed-in owner, that a stale one is not, and that a
 * flush posts to the configured ingest URL. Setup order matters: WorkManager is re-initialised,
 * the demo user signed in fresh, the owner's queue emptied, fine location granted, and server_url
 * and device_id written to gps_settings, all before any service starts. The service stores fixes
 * on an IO coroutine, so pending polls the repository instead of reading it once.
 */
package app.renvatia.gps

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.renvatia.LocationService
import app.renvatia.data.GpsPoint
import app.renvatia.data.Repository
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.Uploader
import app.renvatia.stub.android.ShadowLocationServices
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.AppContext
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The tracking service and the upload to the ingest URL, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLocationServices::class])
class TrackingTest {
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so the Repository is built only once the test application exists.
     */
    private val repo by lazy { Repository(ctx) }

    @Before
    fun start() = runBlocking {
        backend = Backend().start()
        AppContext.value = ctx // as the application does at start
        // WorkManager.initialize throws if an instance is already set, so the delegate from an
        // earlier test is cleared first.
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(ctx, Configuration.Builder().build())
        RenvaTiaAuth.setOnSignedOut {}
        RenvaTiaAuth.signOut(ctx)
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
        repo.dropOwner("u-demo")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // server_url and device_id live in gps_settings; the first test reads server_url back from
        // here to flush.
        ctx.getSharedPreferences("gps_settings", Context.MODE_PRIVATE).edit()
            .putString("server_url", backend.url() + "/v1/ingest/gps")
            .putString("device_id", "phone-1")
            .apply()
    }

    @After
    fun stop() {
        // isRunning is static, so it is reset here or the next test would start with it still set.
        LocationService.isRunning = false
        backend.close()
    }

    /**
     * ageMs back-dates the fix's time, e.g. 60_000 makes it one minute old.
     */
    private fun fix(lat: Double, lng: Double, ageMs: Long = 0) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lng; accuracy = 8f; time = System.currentTimeMillis() - ageMs
    }

    /** Gives the service's IO coroutine time to store what the fix produced. */
    private fun pending(): List<GpsPoint> {
        // Up to 50 rounds of idling plus a 40 ms sleep, about two seconds, returning as soon as
        // the queue holds anything.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            val p = runBlocking { repo.getPending("u-demo") }
            if (p.isNotEmpty()) return p
            Thread.sleep(40)
        }
        return emptyList()
    }

    @Test
    fun theServiceStoresFixesAndTheUploaderSendsThemToTheIngestUrl() = runBlocking {
        // Created and started with an explicit intent, as a normal start would deliver.
        val service = Robolectric.buildService(LocationService::class.java, Intent(ctx, LocationService::class.java))
            .create().startCommand(0, 1).get()
        assertTrue(LocationService.isRunning())
        val lm = ctx.getSystemService(LocationManager::class.java)!!
        // A fresh fix with age 0.
        shadowOf(lm).simulateLocation(fix(48.137, 11.575))
        val queued = pending()
        assertEquals(1, queued.size)
        assertEquals(48.137, queued[0].lat, 1e-9)
        // The stored point takes the signed-in user's id as its owner.
        assertEquals("u-demo", queued[0].ownerId)

        // The periodic flush posts the queue to the server_url setting and empties it.
        val url = ctx.getSharedPreferences("gps_settings", 0).getString("server_url", null)!!
        // Flushing empties the local queue and stores one location carrying lng 11.575 and device
        // "phone-1".
        Uploader(ctx, repo, url, "phone-1").flush()
        assertTrue(repo.getPending("u-demo").isEmpty())
        val stored = backend.store.list("u-demo", "/api/gps/locations")
        assertEquals(1, stored.size())
        assertEquals(11.575, stored[0].asJsonObject.get("lng").asDouble, 1e-9)
        assertEquals("phone-1", stored[0].asJsonObject.get("deviceId").asString)

        // The stop action is sent as a second start command before onDestroy runs, and then the
        // static mode must read "stopped".
        service.onStartCommand(Intent(ctx, LocationService::class.java).setAction(LocationService.ACTION_STOP), 0, 2)
        service.onDestroy()
        assertEquals("stopped", LocationService.currentMode)
    }

    @Test
    fun aStaleCachedFixIsNotStored() {
        // Started with no intent extras; only the fix's age differs from the first test.
        Robolectric.buildService(LocationService::class.java).create().startCommand(0, 1)
        val lm = ctx.getSystemService(LocationManager::class.java)!!
        // A fix one minute old is not stored, so pending gives up after its polling and returns
        // empty.
        shadowOf(lm).simulateLocation(fix(48.0, 11.0, ageMs = 60_000))
        assertTrue(pending().isEmpty())
    }

    @Test
    fun aFailedUploadKeepsThePointForABackedOffRetry() = runBlocking {
        repo.enqueue(GpsPoint(timestamp = "2026-12-16T10:00:00Z", lat = 1.0, lng = 2.0, speedKmh = 0f, accuracyM = 5f,
            batteryLevel = 0.5f, isCharging = false, isMoving = false, activity = "still", odometerM = 0.0, ownerId = "u-demo"))
        // A path the stand-in does not serve answers 404: the point stays, one retry counted.
        Uploader(ctx, repo, backend.url() + "/v1/ingest/none", "phone-1").flush()
        // The point stays queued, and single() fails if the failed flush dropped or duplicated it.
        val kept = repo.getPending("u-demo").single()
        assertEquals(1, kept.retryCount)
        // Within the 30 s back-off the next flush does not try it, even at the right URL.
        Uploader(ctx, repo, backend.url() + "/v1/ingest/gps", "phone-1").flush()
        // The point is still pending and the store still empty, so the second flush did not send
        // it.
        assertEquals(1, repo.getPending("u-demo").size)
        assertEquals(0, backend.store.list("u-demo", "/api/gps/locations").size())
    }
}
