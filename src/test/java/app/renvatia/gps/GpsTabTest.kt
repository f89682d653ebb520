package app.renvatia.gps

import android.Manifest
import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.renvatia.LocationService
import app.renvatia.data.GpsPoint
import app.renvatia.data.Repository
import app.renvatia.map.ThaiDate
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.Uploader
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.AppContext
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.GpsEntry
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The GPS tab entry: sign-in starts tracking (N01); the tab shows the day's track and deletes a tapped fix (N03). */
@RunWith(RobolectricTestRunner::class)
class GpsTabTest {
    @get:Rule val rule = createComposeRule()
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()
    private val prefs get() = ctx.getSharedPreferences("gps_settings", Context.MODE_PRIVATE)

    @Before
    fun start() = runBlocking {
        backend = Backend().start()
        AppContext.value = ctx // as the application does at start
        RenvaTiaAuth.setOnSignedOut {}
        RenvaTiaAuth.signOut(ctx)
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
    }

    @After
    fun stop() = backend.close()

    @Test
    fun signInStartsTrackingOnlyWithLocationPermission() {
        GpsEntry.onSignedIn(ctx)
        assertFalse(prefs.getBoolean("tracking_enabled", true))
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedService)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        GpsEntry.onSignedIn(ctx)
        assertTrue(prefs.getBoolean("tracking_enabled", false))
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(LocationService::class.java.name, started.component!!.className)
    }

    @Test
    fun theTabShowsTheDaysTrackAndDeletesATappedFix() {
        val day = ThaiDate.today()
        runBlocking {
            val repo = Repository(ctx)
            repo.dropOwner("u-demo")
            for ((time, lat) in listOf("10:00:00" to 13.70, "10:03:00" to 13.72)) {
                repo.enqueue(GpsPoint(timestamp = "${day}T${time}Z", lat = lat, lng = 100.5, speedKmh = 40f, accuracyM = 5f,
                    batteryLevel = 0.9f, isCharging = false, isMoving = true, activity = "in_vehicle", odometerM = 0.0, ownerId = "u-demo"))
            }
            Uploader(ctx, repo, backend.url() + "/v1/ingest/gps", "phone-1").flush()
        }
        var pausedTo: Boolean? = null
        val nav = object : FeatureNav {
            override val isTrackingRunning get() = true
            override val hasLocationPermission get() = true
            override fun toggleTrackingPause(paused: Boolean) { pausedTo = paused }
        }
        rule.setContent { GpsEntry.Root(nav) }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Tracks $day · 2", substring = true).fetchSemanticsNodes().isNotEmpty() }

        rule.onNodeWithTag("gps_tracking").performClick()
        assertEquals(true, pausedTo)

        rule.onNodeWithText("10:03:00").performClick()
        rule.onNodeWithText("Delete").performClick()
        rule.waitUntil(5_000) { backend.store.list("u-demo", "/api/gps/locations").size() == 1 }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Tracks $day · 1", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }
}
