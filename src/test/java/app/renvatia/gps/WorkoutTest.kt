package app.renvatia.gps

import android.Manifest
import android.content.Context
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
import app.renvatia.WorkoutService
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

/** N07: a workout records its fixes; its summary shows the distance, saves and shares the story image, and deletes it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLocationServices::class])
class WorkoutTest {
    @get:Rule val rule = createComposeRule()
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun aWorkoutRecordsItsDistanceAndItsSummaryDeletesIt() {
        val backend = Backend().start()
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        runBlocking { RenvaTiaAuth.signIn(ctx, "demo", "demo-password") }
        runCatching { WorkManager.initialize(ctx, Configuration.Builder().build()) }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val service = Robolectric.buildService(WorkoutService::class.java).create().get()
        service.onStartCommand(Intent(ctx, WorkoutService::class.java).putExtra("workout_type", "running"), 0, 1)
        val lm = ctx.getSystemService(LocationManager::class.java)!!
        for (lat in listOf(13.700, 13.709)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16)) // past the request's 15 s interval
            shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat; longitude = 100.5; accuracy = 5f; time = System.currentTimeMillis()
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
            Thread.sleep(300); shadowOf(Looper.getMainLooper()).idle()
        }
        service.onStartCommand(Intent(ctx, WorkoutService::class.java).setAction(WorkoutService.ACTION_STOP), 0, 2)
        val prefs = ctx.getSharedPreferences("gps_settings", Context.MODE_PRIVATE)
        repeat(50) { if (prefs.getString("last_finished_session_id", null) == null) { Thread.sleep(40); shadowOf(Looper.getMainLooper()).idle() } }
        val id = prefs.getString("last_finished_session_id", null)!!
        val repo = Repository(ctx)
        assertEquals(2, runBlocking { repo.workouts.session(id)!!.points })

        var done = false
        rule.setContent { WorkoutSummaryScreen(id, repo, { done = true }, true) }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("1.00 km", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // The story image: saved to the gallery, and shared through the chooser.
        val saved = java.io.ByteArrayOutputStream() // the picture store's first insert (no media provider under Robolectric)
        shadowOf(ctx.contentResolver).registerOutputStream(android.net.Uri.parse("${android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), saved)
        rule.onNodeWithText("Save image").performScrollTo().performClick()
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() == "Saved to Pictures/1ife" }
        assertTrue(saved.size() > 0)
        rule.onNodeWithText("Share story").performScrollTo().performClick()
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
        rule.onNodeWithText("Delete").performScrollTo().performClick()
        rule.onNode(hasText("Delete") and hasAnyAncestor(isDialog())).performClick()
        rule.waitUntil(5_000) { done }
        assertNull(runBlocking { repo.workouts.session(id) })
        backend.close()
    }
}
