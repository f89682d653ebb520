/*
 * Checks two live-location views under Robolectric, with ShadowLocationServices installed and a
 * locally started Backend signed in as the demo user. The fix helper pushes a GPS Location into
 * the shadow LocationManager and drains the main looper, so listeners run before the UI is
 * queried. The ride test sets LocationService's static last-fix fields to drive the place, weather
 * and elevation lookups. The friends test seeds friend records into backend.store before composing
 * the GPS tab.
 */
package app.renvatia.gps

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import app.renvatia.LocationService
import app.renvatia.location.PlaceInfoProvider
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.stub.android.ShadowLocationServices
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.AppContext
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.GpsEntry
import app.renvatia.ui.RideModeScreen
import com.google.gson.JsonObject
import kotlin.math.roundToInt
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The ride dashboard shows the live speed, place, weather and elevation; the tab places friends and this phone's live fix on the map. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLocationServices::class])
class RideAndFriendsTest {
    @get:Rule val rule = createComposeRule()
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        backend = Backend().start()
        AppContext.value = ctx
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        runBlocking { RenvaTiaAuth.signIn(ctx, "demo", "demo-password") }
        // Fine location is granted before any screen is composed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun stop() = backend.close()

    private fun fix(lat: Double, mps: Float) {
        // Speed is given in metres per second. elapsedRealtimeNanos is set next to the wall-clock
        // time, so the fix carries both clocks.
        shadowOf(ctx.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = 100.5; accuracy = 5f; speed = mps; time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        // Drains the main looper so the location callbacks run before the test reads the UI.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theRideDashboardShowsTheLiveSpeed() {
        rule.setContent { RideModeScreen(emptyList()) {} }
        rule.waitForIdle()
        // 5 m/s × 3.6 = 18 km/h, the exact text the dashboard must show.
        fix(13.7, 5f)
        rule.waitUntil(5_000) { rule.onAllNodesWithText("18 km/h").fetchSemanticsNodes().isNotEmpty() }
        // The place, weather and elevation of the tracking service's last fix come from the geocoding and weather stand-ins.
        LocationService.lastLat = 13.7235; LocationService.lastLng = 100.514; LocationService.lastAltitudeM = null
        // Uses the longest wait in the file, since the place text waits on a lookup for the fields
        // just set.
        rule.waitUntil(15_000) { rule.onAllNodesWithText("Riverside Cafe, Charoen Krung Rd").fetchSemanticsNodes().isNotEmpty() }
        // The expected metres come from PlaceInfoProvider itself and are rounded the same way,
        // e.g. 4.6 → "5 m".
        val metres = runBlocking { PlaceInfoProvider.fetchElevation(13.7235, 100.514) }!!.roundToInt()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("%  ·  $metres m", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // The weather part is only checked for its "°C" separator, not for a value.
        rule.onNodeWithText("°C  ·  ", substring = true).assertExists()
    }

    @Test
    fun theMapShowsFriendsWithAPositionAndTheLiveFix() {
        // Anna is stored with lat 13.8 and lng 100.6; Ben has no position properties at all.
        for ((name, lat) in listOf("Anna" to 13.8, "Ben" to null)) backend.store.create("u-demo", "/api/gps/friends", JsonObject().apply {
            addProperty("handle", name.lowercase()); addProperty("name", name); lat?.let { addProperty("lat", it); addProperty("lng", 100.6) }
        })
        // A FeatureNav object that uses only its default members.
        rule.setContent { GpsEntry.Root(object : FeatureNav {}) }
        rule.waitForIdle()
        // A stationary fix at 13.7, 100.5.
        fix(13.7, 0f)
        // The map marker's content description combines the live fix to four decimals with Anna's
        // name; only Anna is checked.
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("13.7000, 100.5000 · Anna").fetchSemanticsNodes().isNotEmpty() }
    }
}
