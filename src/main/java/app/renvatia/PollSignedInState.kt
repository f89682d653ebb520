/*
 * Copies live location, odometer and workout figures from service statics into Compose state, and
 * opens the workout summary when a finished session id appears in prefs. Values are read only
 * while the lifecycle is at least RESUMED, but the loop keeps sleeping in the background, so it
 * ends only when the calling coroutine is cancelled.
 */
package app.renvatia

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import app.renvatia.ui.shell.AppTab
import kotlinx.coroutines.delay

internal suspend fun pollSignedInState(
    lifecycle: Lifecycle,
    activity: RenvaTiaActivity,
    isRunning: MutableState<Boolean>,
    currentMode: MutableState<String?>,
    odometerKm: MutableState<Double>,
    isWorkoutRunning: MutableState<Boolean>,
    workoutType: MutableState<String>,
    workoutDurationSec: MutableState<Long>,
    workoutDistanceKm: MutableState<Double>,
    workoutPoints: MutableState<Int>,
    workoutSpeedKmh: MutableState<Float>,
    summarySessionId: MutableState<String?>,
    tab: MutableState<AppTab>,
    screen: MutableState<Screen>,
) {
    while (true) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            isRunning.value = LocationService.isRunning()
            currentMode.value = LocationService.currentMode
            // Meters to kilometres, for example 2,500 m becomes 2.5.
            odometerKm.value = app.renvatia.location.OdometerTracker.totalMeters(activity) / 1000.0
            // Clears a stale running flag when the activity reports no workout service, so the UI
            // stops showing a workout that is no longer running.
            if (!activity.isWorkoutServiceRunning() && WorkoutService.isRunning) {
                WorkoutService.isRunning = false
            }
            isWorkoutRunning.value = WorkoutService.isRunning
            workoutType.value = WorkoutService.workoutType
            workoutDurationSec.value = WorkoutService.durationSec
            workoutDistanceKm.value = WorkoutService.distanceMeters / 1000.0
            workoutPoints.value = WorkoutService.pointCount
            workoutSpeedKmh.value = WorkoutService.currentSpeedKmh
            // Check if a workout just finished
            val lastSid = activity.prefs.getString("last_finished_session_id", null)
            if (lastSid != null) {
                // The key is removed before navigating, so each finished session opens the summary
                // only once.
                activity.prefs.edit().remove("last_finished_session_id").apply()
                summarySessionId.value = lastSid
                tab.value = AppTab.Gps
                screen.value = Screen.WorkoutSummary
            }
        }
        // Poll every second while a workout is running, every 5s otherwise.
        delay(if (isWorkoutRunning.value) 1_000 else 5_000)
    }
}
