/*
 * Feeds WorkoutScreenBody from shared state holders: values polled elsewhere are read during
 * composition, and user actions write back to the same holders. Toggling the live map flips the
 * flag and saves the new value under "live_map". Stopping a workout calls stopWorkout and clears
 * the running flag at once instead of waiting for the next poll. Viewing a past session sets the
 * summary id and switches to the summary screen.
 */
package app.renvatia

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.renvatia.data.WorkoutSession
import app.renvatia.ui.WorkoutScreenBody

class WorkoutBodySlot(
    private val repo: app.renvatia.data.Repository,
    private val activity: RenvaTiaActivity,
    private val returnToGps: () -> Unit,
    private val summarySessionId: MutableState<String?>,
    private val screen: MutableState<Screen>,
    private val isWorkoutRunning: MutableState<Boolean>,
    private val workoutType: MutableState<String>,
    private val workoutDurationSec: MutableState<Long>,
    private val workoutDistanceKm: MutableState<Double>,
    private val workoutPoints: MutableState<Int>,
    private val workoutSpeedKmh: MutableState<Float>,
    private val workoutSessions: State<List<WorkoutSession>>,
    private val liveMapEnabled: MutableState<Boolean>,
    private val showWorkoutPicker: MutableState<Boolean>,
    private val logLines: androidx.compose.runtime.State<List<LogLine>>,
) {
    @Composable
    operator fun invoke() {
        // Each .value is read during composition, so the screen redraws whenever the poller or a
        // callback changes one of these holders.
        WorkoutScreenBody(
            workoutRunning = isWorkoutRunning.value,
            workoutType = workoutType.value,
            durationSec = workoutDurationSec.value,
            distanceKm = workoutDistanceKm.value,
            points = workoutPoints.value,
            currentSpeedKmh = workoutSpeedKmh.value,
            workoutHistory = workoutSessions.value,
            repo = repo,
            liveMapEnabled = liveMapEnabled.value,
            onToggleLiveMap = {
                liveMapEnabled.value = !liveMapEnabled.value
                activity.prefs.edit().putBoolean("live_map", liveMapEnabled.value).apply()
            },
            onNavigateGps = returnToGps,
            onStartWorkout = { showWorkoutPicker.value = true },
            onStopWorkout = {
                activity.stopWorkout()
                isWorkoutRunning.value = false
            },
            onViewSession = { sid ->
                summarySessionId.value = sid
                screen.value = Screen.WorkoutSummary
            },
            // Show the field log on the workout screen.
            logLines = logLines.value,
            showFieldLog = true,
        )
    }
}
