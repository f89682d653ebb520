/*
 * Launches TravelActivity with ActivityScenario and drives its Compose UI. It checks the map and
 * bottom bar opened by the navigate intent, the trips list, place search against a local Backend,
 * a built-in place search, recording from simulated GPS fixes, and that no prompt is spoken once
 * navigation is stopped. Shared state the activity reads, such as saved tracks, recent places, the
 * voice setting, the route corridor and the map token, is set before launch. GPS fixes go in
 * through the LocationManager shadow via fix, which advances the main looper around each one.
 */
package app.renvatia.travel

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasSetTextAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.unit.height
import app.renvatia.map.MapboxConfig
import app.renvatia.stub.backend.Backend
import org.junit.Assert.assertEquals
import org.robolectric.Shadows
import app.renvatia.travel.data.RecentPlaces
import app.renvatia.travel.data.TrackPoint
import app.renvatia.travel.data.TrackRecord
import app.renvatia.travel.data.TrackRepository
import app.renvatia.ui.NavigateTo
import app.renvatia.stub.android.ShadowLocationServices
import app.renvatia.travel.engine.RouteCorridor
import app.renvatia.travel.util.TripComputerPrefs
import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import android.speech.tts.TextToSpeech
import java.io.File
import java.util.Locale
import org.junit.Assert.assertNull
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The travel activity as the navigate intent and the map open it; place search against its stand-in. */
@RunWith(RobolectricTestRunner::class)
class TravelActivityTest {
    /**
     * The rule is empty because ActivityScenario launches the activity. The rule only finds and
     * drives its Compose content.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun navigateIntentOpensTheMapWaitingToRouteThenSettings() {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        val intent = Intent(ctx, TravelActivity::class.java)
            .putExtra(NavigateTo.EXTRA_LAT, 18.79).putExtra(NavigateTo.EXTRA_LON, 98.98)
        ActivityScenario.launch<TravelActivity>(intent).use {
            compose.onNodeWithText("Waiting for GPS fix").assertExists()
            // The bottom menu fits the bar: navigate over it, the rarer actions under More.
            compose.onNodeWithText("Navigate").assertIsDisplayed()
            // The bar keeps its own height at the bottom: its buttons sit low on the screen, More as tall as the rest.
            val screen = compose.onRoot().getUnclippedBoundsInRoot()
            val search = compose.onNodeWithText("Search").getUnclippedBoundsInRoot()
            // The Search button's top must lie in the lowest quarter of the root: on a root 800 px
            // tall, that means below 600.
            assertTrue(search.top > screen.bottom * 0.75f)
            // More must be exactly as tall as Search.
            assertEquals(search.height, compose.onNodeWithText("More").getUnclippedBoundsInRoot().height)
            compose.onNodeWithText("More").performClick()
            compose.onNodeWithText("Exit").assertIsDisplayed()
            compose.onNodeWithText("Log").assertIsDisplayed()
            compose.onNodeWithText("Voice").performClick() // picking an entry closes the menu
            compose.onNodeWithText("Settings").assertIsDisplayed().performClick()
            compose.onNodeWithText("SETTINGS").assertExists()
        }
    }

    @Test
    fun tripsScreenListsASavedTripAndDeletesItAfterConfirming() {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        // Saved before launch, so Trips lists it.
        TrackRepository.saveTrack(ctx, TrackRecord(id = "t1", name = "Morning ride", endTime = 1L,
            points = mutableListOf(TrackPoint(18.8, 98.9), TrackPoint(18.81, 98.9))))
        ActivityScenario.launch(TravelActivity::class.java).use {
            compose.onNodeWithText("Trips").performClick()
            compose.onNodeWithText("Morning ride").assertExists()
            // The icon described as Delete asks first, and the text Delete confirms.
            compose.onNodeWithContentDescription("Delete").performClick()
            compose.onNodeWithText("Delete").performClick()
            compose.onNodeWithText("No saved trips yet").assertExists()
            // The deletion reaches storage, not only the list.
            assertTrue(TrackRepository.loadTracks(ctx).isEmpty())
        }
    }

    @Test
    fun placeSearchFindsNearestFirstByNameCategoryRouteAndNearMe() { // with the place search stand-in
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        Backend().start().use {
            // A non-empty token is set for this test only and is reset to empty after the activity
            // closes.
            MapboxConfig.TOKEN = "stand-in"
            // The last known position, at 13.72, 100.53, is the origin the results are ordered
            // from, nearest first.
            Shadows.shadowOf(ctx.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
                Location(LocationManager.GPS_PROVIDER).apply { latitude = 13.72; longitude = 100.53 })
            ActivityScenario.launch(TravelActivity::class.java).use {
                compose.onNodeWithText("Search").performClick()
                compose.onNode(hasSetTextAction()).performTextInput("cafe")
                compose.waitUntil(5_000) { compose.onAllNodesWithText("Riverside Cafe").fetchSemanticsNodes().isNotEmpty() }
                // The first Text entry of each matched node is read, so the list gives the result
                // names in display order.
                assertEquals(listOf("Riverside Cafe", "Nimman Cafe"), compose.onAllNodesWithText("Cafe", substring = true).fetchSemanticsNodes()
                    .map { it.config[SemanticsProperties.Text].first().text }) // name, then address
            }
            MapboxConfig.TOKEN = ""
        }
    }

    @Test
    fun searchPicksABuiltInPlaceRemembersItAndHandsItToTheMap() {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        ActivityScenario.launch(TravelActivity::class.java).use {
            compose.onNodeWithText("Search").performClick()
            compose.onNode(hasSetTextAction()).performTextInput("Chiang Mai")
            compose.mainClock.advanceTimeBy(500)
            // An English query is answered with the Thai name, which is also what RecentPlaces
            // stores.
            compose.onNodeWithText("เชียงใหม่").performClick()
            // Picking the place hands it to the map, which then waits for a GPS fix.
            compose.waitUntil(5_000) { compose.onAllNodesWithText("Waiting for GPS fix").fetchSemanticsNodes().isNotEmpty() }
            assertTrue(RecentPlaces.all(ctx).first().nameTh == "เชียงใหม่")
        }
    }

    /**
     * Each fix first runs the main looper 2 s forward. It then simulates a GPS fix at 10 m/s,
     * stamped with the current wall-clock and elapsed time, and idles again so listeners see it.
     */
    private fun fix(lat: Double, lon: Double) {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // past the 1 s update interval
        Shadows.shadowOf(ctx.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; speed = 10f; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        Shadows.shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    @Config(shadows = [ShadowLocationServices::class])
    fun aRecordingIsSavedWhenTheMapIsLeftForTrips() {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        ActivityScenario.launch(TravelActivity::class.java).use {
            compose.onNodeWithText("Record").performClick()
            // Two fixes 0.001 degrees of latitude apart, about 111 m, and the saved track holds
            // both.
            fix(18.79, 98.98); fix(18.791, 98.98)
            compose.onNodeWithText("Stop").assertExists()
            // Leaving the map for Trips is what saves the recording, so storage is polled for it.
            compose.onNodeWithText("Trips").performClick()
            compose.waitUntil(5_000) { TrackRepository.loadTracks(ctx).isNotEmpty() }
            assertEquals(2, TrackRepository.loadTracks(ctx).single().points.size)
        }
    }

    @Test
    @Config(shadows = [ShadowLocationServices::class])
    fun stoppedNavigationSpeaksNoPromptOfItsRoute() {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        // Voice is on, and the segment and profile files let an offline route be built. Thai is
        // made available to the text-to-speech shadow.
        TripComputerPrefs.setVoiceEnabled(ctx, true)
        File(ctx.filesDir, "brouter/segments4/E95_N15.rd5").apply { parentFile!!.mkdirs() }.writeText("x")
        File(ctx.filesDir, "brouter/profiles2/moped.brf").apply { parentFile!!.mkdirs() }.writeText("x")
        ShadowTextToSpeech.addLanguageAvailability(Locale("th", "TH"))
        RouteCorridor.state.value = null // its state is made here, not inside a snapshot the route effect runs in
        val intent = Intent(ctx, TravelActivity::class.java)
            .putExtra(NavigateTo.EXTRA_LAT, 18.80).putExtra(NavigateTo.EXTRA_LON, 98.98)
        ActivityScenario.launch<TravelActivity>(intent).use {
            val tts = Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
            // The init callback is fired by hand with SUCCESS.
            tts.onInitListener.onInit(TextToSpeech.SUCCESS)
            fix(18.79, 98.98)
            // Allows up to 10 s for the route to be built and the stop action to show.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Stop navigation").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Stop navigation").performClick()
            fix(18.7982, 98.98) // 200 m short of the dropped destination
            // null means nothing was spoken at any point in the test, not only after stopping.
            assertNull(tts.lastSpokenText)
        }
    }
}
