/*
 * Drives the GPS tab's Compose UI under Robolectric against a locally started Backend. Before each
 * test the demo user is signed out and then signed in again. Most tests call showTab, which
 * rebuilds today's fixes in the Repository, flushes them through Uploader to the backend's ingest
 * path, and then composes GpsEntry.Root with a FeatureNav whose tracking flags and pause callback
 * the test controls. Assertions read either the rendered semantics text or backend.store directly,
 * and rule.waitUntil covers the asynchronous loads between a tap and its result.
 */
package app.renvatia.gps

import android.Manifest
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import org.robolectric.shadows.ShadowDialog
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.semantics.SemanticsActions
import app.renvatia.net.DeviceRegistry
import app.renvatia.net.GpsWebApi
import org.robolectric.shadows.ShadowToast
import app.renvatia.LocationService
import app.renvatia.data.GpsPoint
import app.renvatia.data.Repository
import app.renvatia.map.ThaiDate
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.SavedPlacesApi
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

/** The GPS tab entry: sign-in starts tracking; the tab shows the day's track and deletes a tapped fix, shares, places, replay. */
@RunWith(RobolectricTestRunner::class)
class GpsTabTest {
    /**
     * Compose allows setContent only once per test, so a second showTab call in the same test must
     * pass content = false or rely on its default.
     */
    @get:Rule val rule = createComposeRule()
    private lateinit var backend: Backend
    /**
     * A getter, so each access asks Robolectric for the current test's application rather than
     * keeping one from an earlier test.
     */
    private val ctx: Context get() = RuntimeEnvironment.getApplication()
    /**
     * The same "gps_settings" file in which GpsEntry.onSignedIn records the tracking_enabled flag.
     */
    private val prefs get() = ctx.getSharedPreferences("gps_settings", Context.MODE_PRIVATE)

    @Before
    fun start() = runBlocking {
        // Each test gets its own backend and therefore its own store, which is closed again in
        // stop().
        backend = Backend().start()
        AppContext.value = ctx // as the application does at start
        // The no-op callback is installed before signOut, so clearing a session left by an earlier
        // test triggers nothing else.
        RenvaTiaAuth.setOnSignedOut {}
        RenvaTiaAuth.signOut(ctx)
        // The API base must point at this test's backend before signIn, because signIn talks to
        // whatever base is set.
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        // Asserted here so that a failed sign-in fails in setup and not later as a confusing UI
        // timeout.
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
    }

    @After
    fun stop() = backend.close()

    @Test
    fun signInStartsTrackingOnlyWithLocationPermission() {
        // No location permission has been granted yet in this test.
        GpsEntry.onSignedIn(ctx)
        // The default of true means this assertion passes only if onSignedIn actually wrote false.
        assertFalse(prefs.getBoolean("tracking_enabled", true))
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedService)

        // After fine location is granted, the same call flips the outcome.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        GpsEntry.onSignedIn(ctx)
        // The default is now false, so the assertion passes only if true was written.
        assertTrue(prefs.getBoolean("tracking_enabled", false))
        // nextStartedService pops the intent, and its component must name LocationService.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(LocationService::class.java.name, started.component!!.className)
    }

    @Test
    fun theTabShowsTheDaysTrackAndDeletesATappedFix() {
        // Holds the argument passed to toggleTrackingPause; it stays null if the switch never
        // calls it.
        var pausedTo: Boolean? = null
        // Two fixes three minutes apart at 40 km/h; the tab must show "Tracks <day> · 2" before
        // the test goes on.
        val day = showTab(listOf("10:00:00" to 40f, "10:03:00" to 40f)) { pausedTo = it }

        // With running = true, tapping the switch asks to pause, so the callback receives true.
        rule.onNodeWithTag("gps_tracking").performClick()
        assertEquals(true, pausedTo)

        // Tapping the time label selects that fix, and Delete removes it on the server.
        rule.onNodeWithText("10:03:00").performClick()
        rule.onNodeWithText("Delete").performClick()
        // The first wait checks the backend store, and the second waits for the header to recount
        // to 1.
        rule.waitUntil(5_000) { backend.store.list("u-demo", "/api/gps/locations").size() == 1 }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Tracks $day · 1", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theSwitchStartsTrackingThatIsNotRunning() {
        var pausedTo: Boolean? = null
        // With running = false, the same tap passes false, meaning tracking should start rather
        // than pause.
        showTab(listOf("10:00:00" to 40f), running = false) { pausedTo = it }
        rule.onNodeWithTag("gps_tracking").performClick()
        assertEquals(false, pausedTo)
    }

    @Test
    fun theSheetCreatesAShareLinkAndEndsAll() {
        showTab(listOf("10:00:00" to 40f, "10:03:00" to 40f))
        // The share sheet opens; creating a share shows an "Ends in" countdown and adds one record
        // to the store.
        rule.onNodeWithText("Share live").performClick()
        rule.onNodeWithText("Share create").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Ends in", substring = true).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(1, backend.store.list("u-demo", "/api/gps/share").size())
        // "Share cancel all" only asks; "Share end" confirms, after which the store holds no
        // shares and the empty-state text appears.
        rule.onNodeWithText("Share cancel all").performClick()
        rule.onNodeWithText("Share end").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("No live location shares right now").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(0, backend.store.list("u-demo", "/api/gps/share").size())
    }

    @Test
    fun savedPlacesShowOnTheMapAndTheTrackReplays() {
        // The place is saved on the server before the tab is composed, so it must arrive through
        // the tab's own load of saved places.
        runBlocking { SavedPlacesApi.save(ctx, "u-demo", SavedPlacesApi.Place("p1", "Cafe on the river", "", "cafe", 13.71, 100.51), true) }
        // Speeds 40, 50 and 60 km/h on three fixes one minute apart.
        showTab(listOf("10:00:00" to 40f, "10:01:00" to 50f, "10:02:00" to 60f))
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Places: Cafe on the river").fetchSemanticsNodes().isNotEmpty() }
        // Before replay the readout shows the first fix's speed.
        rule.onNodeWithText("· 40", substring = true).assertExists()
        // Replay advances through the fixes; the longer wait lets it reach the last fix's "· 60".
        rule.onNodeWithText("▶").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("· 60", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theDevicePickerNarrowsTheTrackAndTheDayGetsItsCardChartAndWind() {
        // The device is "phone-2", so content defaults to false: the two fixes are uploaded but
        // nothing is composed yet.
        val day = showTab(listOf("10:00:00" to 40f, "10:03:00" to 40f), device = "phone-2")
        // One phone-1 fix plus phone-2's two gives total = 3, which is the count the unfiltered
        // tab shows.
        showTab(listOf("11:00:00" to 30f), total = 3, content = true)
        // Choosing phone-2 narrows the header to its 2 points and stores the choice in
        // DeviceRegistry.
        rule.onNodeWithText("phone-2 · phone-2").performScrollTo().performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Tracks $day · 2", substring = true).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("phone-2", DeviceRegistry.selectedDeviceId(ctx))
        // The chart appears under the "gps_chart" tag once the Chart section is opened.
        rule.onNodeWithText("Chart").performScrollTo().performClick()
        rule.onNodeWithTag("gps_chart").assertExists()
        // Opening the rain radar loads wind data; the test waits for any "Wind " text, then checks
        // the radar label.
        rule.onNodeWithText("Rain radar").performScrollTo().performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Wind ", substring = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Rain radar 6", substring = true).assertExists()

        // The trip card's save button appears only after the card has been built.
        rule.onNodeWithText("Trip card").performScrollTo().performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Trip card save").fetchSemanticsNodes().isNotEmpty() }
        val saved = java.io.ByteArrayOutputStream() // the picture store's first insert (no media provider under Robolectric)
        shadowOf(ctx.contentResolver).registerOutputStream(android.net.Uri.parse("${android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), saved)
        // Invokes the OnClick semantics action directly instead of performing a touch gesture on
        // the node.
        rule.onNodeWithText("Trip card save").performSemanticsAction(SemanticsActions.OnClick)
        // waitForIdle inside the condition lets the save work and its toast post before each
        // check.
        rule.waitUntil(5_000) { rule.waitForIdle(); ShadowToast.getTextOfLatestToast() == "Trip card saved" }
        // Any written bytes show that the image reached the output stream registered above.
        assertTrue(saved.size() > 0)
    }

    @Test
    fun theMonthShowsItsSummaryAndARangeItsTrack() {
        val day = showTab(listOf("10:00:00" to 40f, "10:03:00" to 40f))
        // The expected month line is built from the same GpsWebApi.summary the screen uses, with
        // day.take(7) as the month key, e.g. "2026-12-14" → "2026-12". Distance gets one decimal,
        // and moving seconds are divided by 60 as integers, e.g. 185 → 3 min.
        rule.onNodeWithText("Month").performClick()
        val s = runBlocking { GpsWebApi.summary(ctx, day.take(7)) }
        val shown = "${"%.1f".format(s.distance)} km · ${s.trackedDays} days tracked · ${s.moving.toInt() / 60} min moving"
        rule.waitUntil(5_000) { rule.onAllNodesWithText(shown, substring = true).fetchSemanticsNodes().isNotEmpty() }
        // Range opens from ThaiDate.stepDay(day, -6) up to day, and both uploaded fixes fall in
        // it.
        rule.onNodeWithText("Range").performClick()
        val from = ThaiDate.stepDay(day, -6)
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Tracks $from..$day · 2", substring = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("From $from").performClick()
        // The tap on "From" opens a platform DatePickerDialog, which ShadowDialog exposes.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val (y, m, d) = day.split("-").map { it.toInt() }
        // DatePickerDialog months are zero-based, so "2026-12-14" becomes updateDate(2026, 11,
        // 14).
        picker.updateDate(y, m - 1, d)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Moving From to today gives the range day..day, which still holds both fixes.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Tracks $day..$day · 2", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Uploads today's fixes (time, km/h) for [device], shows the tab (unless [content] is false) and waits for its [total] points; gives the day. */
    private fun showTab(fixes: List<Pair<String, Float>>, device: String = "phone-1", total: Int = fixes.size,
                        content: Boolean = device == "phone-1", running: Boolean = true, onPause: (Boolean) -> Unit = {}): String {
        // The same day string goes into the timestamps, the header text the tests wait for, and
        // the return value.
        val day = ThaiDate.today()
        runBlocking {
            val repo = Repository(ctx)
            // Run before enqueueing, so that the flush below works on this call's fixes.
            repo.dropOwner("u-demo")
            // Fix i sits 0.02° further north: 13.70, 13.72, 13.74. Its timestamp is
            // "<day>T<time>Z", e.g. "2026-12-14T10:03:00Z".
            fixes.forEachIndexed { i, (time, kmh) ->
                repo.enqueue(GpsPoint(timestamp = "${day}T${time}Z", lat = 13.70 + i * 0.02, lng = 100.5, speedKmh = kmh, accuracyM = 5f,
                    batteryLevel = 0.9f, isCharging = false, isMoving = true, activity = "in_vehicle", odometerM = 0.0, ownerId = "u-demo"))
            }
            // Posts the queued fixes to the ingest URL under the given device id.
            Uploader(ctx, repo, backend.url() + "/v1/ingest/gps", device).flush()
        }
        // Upload only: a test that composes later uses the returned day to build the header text.
        if (!content) return day
        // Reports the running flag and a granted permission, and forwards each switch toggle to
        // onPause.
        val nav = object : FeatureNav {
            override val isTrackingRunning get() = running
            override val hasLocationPermission get() = true
            override fun toggleTrackingPause(paused: Boolean) = onPause(paused)
        }
        rule.setContent { GpsEntry.Root(nav) }
        // Waits until the tab has loaded all total points, so a test never taps a half-loaded
        // screen.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Tracks $day · $total", substring = true).fetchSemanticsNodes().isNotEmpty() }
        return day
    }
}
