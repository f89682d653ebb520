/*
 * Runs as an endless suspend lambda that copies the location and workout services' static status
 * into the main screen's Compose state about once a second. Each pass copies only while the
 * lifecycle is at least RESUMED; otherwise it just waits. It also picks up a workout that finished
 * in the background: it consumes the stored session id, selects the GPS tab and switches to that
 * workout's summary. The loop ends only when the coroutine that runs it is cancelled, at the
 * delay.
 */
package app.renvatia

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle

import app.renvatia.location.OdometerTracker
import app.renvatia.ui.shell.AppTab

import kotlinx.coroutines.delay

/**
 * Polls service state once per second while the activity is resumed.
 */
internal class MainScreenPoller(
    private val lifecycle: Lifecycle,
    private val activity: RenvaTiaActivity,
    private val isRunning: MutableState<Boolean>,
    private val currentMode: MutableState<String>,
    private val odometerKm: MutableState<Double>,
    private val isWorkoutRunning: MutableState<Boolean>,
    private val workoutType: MutableState<String>,
    private val workoutDurationSec: MutableState<Long>,
    private val workoutDistanceKm: MutableState<Double>,
    private val workoutPoints: MutableState<Int>,
    private val workoutSpeedKmh: MutableState<Float>,
    private val summarySessionId: MutableState<String?>,
    private val tab: MutableState<AppTab>,
    private val screen: MutableState<Screen>
) : suspend () -> Unit {
    override suspend fun invoke() {
        while (true) {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                isRunning.value = LocationService.isRunning
                currentMode.value = LocationService.currentMode
                // Odometer total, displayed in km.
                odometerKm.value = OdometerTracker.totalMeters(activity) / 1000.0
                // If the service is no longer running, clear the flag
                if (!activity.isWorkoutServiceRunning() && WorkoutService.isRunning) {
                    WorkoutService.isRunning = false
                }
                isWorkoutRunning.value = WorkoutService.isRunning
                workoutType.value = WorkoutService.workoutType
                workoutDurationSec.value = WorkoutService.durationSec
                workoutDistanceKm.value = WorkoutService.distanceMeters / 1000.0
                workoutPoints.value = WorkoutService.pointCount
                workoutSpeedKmh.value = WorkoutService.currentSpeedKmh

                // If the service finished a workout in the background,
                // show its summary.
                val finishedSid = activity.prefs.getString("last_finished_session_id", null)
                if (finishedSid != null) {
                    // Removed before navigating, so each finished session opens its summary once
                    // even though the loop checks again every second.
                    activity.prefs.edit().remove("last_finished_session_id").apply()
                    summarySessionId.value = finishedSid
                    tab.value = AppTab.Gps
                    screen.value = Screen.WorkoutSummary
                }
            }
            // Also reached while not resumed, so a backgrounded screen still wakes once a second
            // but writes nothing.
            delay(1000)
        }
    }
}
