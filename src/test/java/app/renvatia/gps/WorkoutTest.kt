/*
 * Tests WorkoutService under Robolectric with ShadowLocationServices. It covers recording fixes
 * into Repository.workouts, the live figures on the app's workout screen, resuming a session after
 * a restart with no extras, and the summary screen's save, share and delete actions.
 * WorkManager.initialize sits in runCatching because an earlier test may already have initialised
 * it. feedFixes advances the main looper 16 s before each of two fixes 0.009° of latitude apart.
 * The tests poll SharedPreferences or the DAO, since the service writes in the background.
 */
package app.renvatia.gps

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.ComponentName
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ActivityScenario
import app.renvatia.FirstUse
import app.renvatia.R
import app.renvatia.RenvaTiaActivity
import app.renvatia.WorkoutService
import app.renvatia.player.PlayerService
import app.renvatia.ui.AppContext
import app.renvatia.ui.AppLock
import app.renvatia.ui.kit.Coach
import app.renvatia.data.Repository
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.stub.android.ShadowLocationServices
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.WorkoutSummaryScreen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A workout records its fixes, and its screen shows them live; its summary shows the distance, saves and shares the story image, and deletes it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLocationServices::class])
class WorkoutTest {
    @get:Rule val rule = createComposeRule()
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun aWorkoutRecordsItsDistanceAndItsSummaryDeletesIt() {
        // This test starts its own backend and closes it at the end instead of in an @After
        // method.
        val backend = Backend().start()
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        runBlocking { RenvaTiaAuth.signIn(ctx, "demo", "demo-password") }
        runCatching { WorkManager.initialize(ctx, Configuration.Builder().build()) }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val service = Robolectric.buildService(WorkoutService::class.java).create().get()
        // Starting with a workout_type extra begins a new running session.
        service.onStartCommand(Intent(ctx, WorkoutService::class.java).putExtra("workout_type", "running"), 0, 1)
        feedFixes()
        // ACTION_STOP finishes the session, which later shows up as last_finished_session_id.
        service.onStartCommand(Intent(ctx, WorkoutService::class.java).setAction(WorkoutService.ACTION_STOP), 0, 2)
        val prefs = ctx.getSharedPreferences("gps_settings", Context.MODE_PRIVATE)
        // Polls up to 50 times at 40 ms, idling the looper, until the finished session id is
        // written.
        repeat(50) { if (prefs.getString("last_finished_session_id", null) == null) { Thread.sleep(40); shadowOf(Looper.getMainLooper()).idle() } }
        val id = prefs.getString("last_finished_session_id", null)!!
        val repo = Repository(ctx)
        // The two fixes from feedFixes give a session of 2 points.
        assertEquals(2, runBlocking { repo.workouts.session(id)!!.points })

        var done = false
        // The second lambda sets done, which the delete step below waits for.
        rule.setContent { WorkoutSummaryScreen(id, repo, { done = true }, true) }
        // Two fixes about 1 km apart show as "1.00 km" in the summary.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("1.00 km", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // The story image: saved to the gallery, and shared through the chooser.
        val saved = java.io.ByteArrayOutputStream() // the picture store's first insert (no media provider under Robolectric)
        shadowOf(ctx.contentResolver).registerOutputStream(android.net.Uri.parse("${android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), saved)
        // The test waits for the exact toast text and then checks that image bytes were written.
        rule.onNodeWithText("Save image").performScrollTo().performClick()
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() == "Saved to Pictures/1ife" }
        assertTrue(saved.size() > 0)
        rule.onNodeWithText("Share story").performScrollTo().performClick()
        // Sharing starts an activity; peekNextStartedActivity waits without consuming it, and the
        // next line checks it is a chooser.
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
        // The first Delete opens a dialog, and the matcher restricted to the dialog confirms it.
        rule.onNodeWithText("Delete").performScrollTo().performClick()
        rule.onNode(hasText("Delete") and hasAnyAncestor(isDialog())).performClick()
        // done is set by the summary's callback, and afterwards the session is gone from the DAO.
        rule.waitUntil(5_000) { done }
        assertNull(runBlocking { repo.workouts.session(id) })
        backend.close()
    }

    @Test
    fun theWorkoutScreenShowsTheLiveFiguresWhileRecording() {
        val backend = Backend().start()
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        runBlocking { RenvaTiaAuth.signIn(ctx, "demo", "demo-password") }
        runCatching { WorkManager.initialize(ctx, Configuration.Builder().build()) }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Hands Robolectric the real PlayerService binder, so the activity's bind to PlayerService
        // gets a media session binder.
        app.setComponentNameAndServiceForBindService(ComponentName(ctx, PlayerService::class.java),
            Robolectric.buildService(PlayerService::class.java).create().get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))
        // App context, a disabled app lock, a finished first use and a zeroed coach replay are all
        // set before the activity launches.
        AppContext.value = ctx // as the application does at start
        AppLock.bind(RenvaTiaAuth.userId(ctx), enabled = false)
        FirstUse.finish(ctx)
        Coach.INSTANCE.replay.intValue = 0
        ActivityScenario.launch(RenvaTiaActivity::class.java).use {
            rule.onNodeWithText(ctx.getString(R.string.nav_location)).performClick()
            rule.onNodeWithText(ctx.getString(R.string.gps_uxWorkout)).performClick()
            rule.onNodeWithText("Start").performClick()
            rule.onNodeWithText("Running").performClick()
            // Pops started services until the WorkoutService intent appears, skipping any other
            // service started before it.
            val started = generateSequence { app.nextStartedService }.first { it.component!!.className == WorkoutService::class.java.name }
            // The service is built from the very intent the screen sent, so it receives the
            // running type the test tapped.
            val workout = Robolectric.buildService(WorkoutService::class.java, started).create().startCommand(0, 1)
            // The platform lists the app's own running services; Robolectric lists only those it is given.
            shadowOf(ctx.getSystemService(ActivityManager::class.java)).setServices(listOf(ActivityManager.RunningServiceInfo().apply { service = started.component }))
            feedFixes()
            // The screen shows "1.00 km" and a point count of "2" while the workout is still
            // recording.
            rule.waitUntil(10_000) { rule.onAllNodesWithText("1.00 km").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("2").assertExists()
            rule.onNodeWithText("Stop").performScrollTo().performClick()
            // Tapping Stop starts the service again with a new intent, which is delivered to the
            // same service instance as its second command.
            workout.withIntent(app.nextStartedService).startCommand(0, 2)
        }
        backend.close()
    }

    @Test
    fun aWorkoutRestartedInAFreshProcessKeepsTheFixesFromBefore() {
        runCatching { WorkManager.initialize(ctx, Configuration.Builder().build()) }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val prefs = ctx.getSharedPreferences("gps_settings", Context.MODE_PRIVATE)
        val dao = Repository(ctx).workouts
        val first = Robolectric.buildService(WorkoutService::class.java).create()
        first.get().onStartCommand(Intent(ctx, WorkoutService::class.java).putExtra("workout_type", "running"), 0, 1)
        feedFixes()
        // The active session's id is written to workout_session_id while recording.
        val id = prefs.getString("workout_session_id", null)!!
        // Waits for both fixes to be stored before the first service is destroyed.
        repeat(50) { if (runBlocking { dao.pointsOf(id) }.size < 2) Thread.sleep(40) }
        // The process dies; the watchdog starts the service in a fresh one, with no extras.
        first.destroy()
        // Static state is reset to what a fresh process would hold.
        WorkoutService.isRunning = false; WorkoutService.distanceMeters = 0.0; WorkoutService.pointCount = 0
        val service = Robolectric.buildService(WorkoutService::class.java).create().get()
        // A bare intent with no extras, as the watchdog sends, must resume the stored session
        // instead of starting a new one.
        service.onStartCommand(Intent(ctx, WorkoutService::class.java), 0, 1)
        feedFixes()
        service.onStartCommand(Intent(ctx, WorkoutService::class.java).setAction(WorkoutService.ACTION_STOP), 0, 2)
        repeat(50) { if (prefs.getString("last_finished_session_id", null) == null) { Thread.sleep(40); shadowOf(Looper.getMainLooper()).idle() } }
        // The resumed session ends with 4 points. The restart adds a third leg from 13.709 back to
        // 13.700 between the two recordings.
        val session = runBlocking { dao.session(id)!! }
        assertEquals(4, session.points)
        assertEquals(3 * 995.7, session.distanceMeters, 1.0) // three legs of 995.7 m, the gap across the restart too
    }

    /** Two fixes 1 km apart, each past the request's 15 s interval. */
    private fun feedFixes() {
        // Each fix is stamped with the current wall clock and elapsed realtime.
        val lm = ctx.getSystemService(LocationManager::class.java)!!
        for (lat in listOf(13.700, 13.709)) {
            // Advancing 16 s first keeps each fix past the request's 15 s interval.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
            shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat; longitude = 100.5; accuracy = 5f; time = System.currentTimeMillis()
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
            // A 300 ms sleep plus an idle gives the service time to handle the fix before the next
            // one arrives.
            Thread.sleep(300); shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
