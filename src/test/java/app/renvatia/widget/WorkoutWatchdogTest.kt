/*
 * Starts WorkoutService under Robolectric with a walking workout, then sends its stop action. The
 * test checks that the unique "workout_watchdog" work goes from ENQUEUED to CANCELLED. WorkManager
 * is first initialised with a default configuration, and runCatching absorbs the error if the
 * process already did so.
 */
package app.renvatia.widget

import android.Manifest
import android.content.Context
import android.content.Intent
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.renvatia.WorkoutService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A started workout plants the watchdog's check; stopping it takes the check away. */
@RunWith(RobolectricTestRunner::class)
class WorkoutWatchdogTest {
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun workoutSchedulesAndStopCancelsTheWatchdog() {
        runCatching { WorkManager.initialize(ctx, Configuration.Builder().build()) }
        // Fine location is granted before the service is created and started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val service = Robolectric.buildService(WorkoutService::class.java).create().get()
        // Start and stop use separate start ids, 1 and 2, as two separate deliveries to a running
        // service would.
        service.onStartCommand(Intent(ctx, WorkoutService::class.java).putExtra("workout_type", "walking"), 0, 1)
        val work = WorkManager.getInstance(ctx)
        assertEquals(WorkInfo.State.ENQUEUED, work.getWorkInfosForUniqueWork("workout_watchdog").get().single().state)
        service.onStartCommand(Intent(ctx, WorkoutService::class.java).setAction(WorkoutService.ACTION_STOP), 0, 2)
        // single() also proves the stop enqueued no second watchdog under the same unique name.
        assertEquals(WorkInfo.State.CANCELLED, work.getWorkInfosForUniqueWork("workout_watchdog").get().single().state)
    }
}
