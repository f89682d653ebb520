/*
 * Adapts the main screen's workout state holders to WorkoutScreenBody. It passes the current value
 * of each state down and wires the body's callbacks back to those states, the activity and its
 * preferences.
 */
package app.renvatia

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.renvatia.data.Repository
import app.renvatia.data.WorkoutSession
import app.renvatia.ui.WorkoutScreenBody

/**
 * Holders are passed instead of plain values, so reads here track their changes and the callbacks
 * can write to them.
 */
@Composable
private fun MainScreenWorkout(
    repo: Repository,
    activity: RenvaTiaActivity,
    returnToGps: () -> Unit,
    isWorkoutRunning: MutableState<Boolean>,
    workoutType: MutableState<String>,
    workoutDurationSec: MutableState<Long>,
    workoutDistanceKm: MutableState<Double>,
    workoutPoints: MutableState<Int>,
    workoutSpeedKmh: MutableState<Float>,
    workoutSessions: State<List<WorkoutSession>>,
    liveMapEnabled: MutableState<Boolean>,
    showWorkoutPicker: MutableState<Boolean>,
    summarySessionId: MutableState<String?>,
    screen: MutableState<Screen>,
    logLines: State<List<LogLine>>
) {
    // The live-map toggle flips the state first and then persists the new value under "live_map".
    // onStop calls stopWorkout before clearing the running flag. onViewSummary sets the session id
    // before switching the screen.
    WorkoutScreenBody(
        isWorkoutRunning.value, workoutType.value, workoutDurationSec.value,
        workoutDistanceKm.value, workoutPoints.value, workoutSpeedKmh.value, workoutSessions.value,
        repo, liveMapEnabled.value,
        { liveMapEnabled.value = !liveMapEnabled.value; activity.prefs.edit().putBoolean("live_map", liveMapEnabled.value).apply() },
        returnToGps,
        onOpenPicker = { showWorkoutPicker.value = true },
        onStop = { activity.stopWorkout(); isWorkoutRunning.value = false },
        onViewSummary = { summarySessionId.value = it; screen.value = Screen.WorkoutSummary },
        logLines = logLines.value,
        isTablet = true
    )
}
