/*
 * The GPS tab's workout screens: the workout body (the running workout's figures with start and
 * stop, the live map and its switch, the account's past workouts and the field log) and one workout's
 * summary read from the workout tables: its route map, photos for the story image, share and save
 * of that image, and delete.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.LogLine
import app.renvatia.core.design.R
import app.renvatia.ui.R as UiR
import app.renvatia.data.Repository
import app.renvatia.data.WorkoutPoint
import app.renvatia.map.LiveWorkoutMap
import app.renvatia.data.WorkoutSession
import app.renvatia.share.StoryCard
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Draws the label on the left and the value on the right of one full-width row.
 */
@Composable
private fun WorkoutFigure(label: String, value: String) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = C.muted, style = Txt.sm)
        Text(value, color = C.ink, style = Txt.md)
    }
}

/**
 * Holds no state of its own; every figure, list and action comes from the caller.
 */
@Composable
fun WorkoutScreenBody(
    workoutRunning: Boolean,
    workoutType: String,
    durationSec: Long,
    distanceKm: Double,
    points: Int,
    currentSpeedKmh: Float,
    workoutHistory: List<WorkoutSession>,
    repo: Repository,
    liveMapEnabled: Boolean,
    onToggleLiveMap: () -> Unit,
    onNavigateGps: () -> Unit,
    onStartWorkout: () -> Unit,
    onStopWorkout: () -> Unit,
    onViewSession: (String) -> Unit,
    logLines: List<LogLine>,
    showFieldLog: Boolean,
) {
    Column(
        Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        if (workoutRunning) {
            Text(workoutType, color = C.ink, style = Txt.h2)
            // The running workout and the history rows share StoryCard.formatDuration.
            WorkoutFigure(stringResource(R.string.gps_uxWorkout), StoryCard.formatDuration(durationSec))
            // For example, 3.456 km reads "3.46 km".
            WorkoutFigure(stringResource(R.string.gps_uxDistance), "%.2f km".format(distanceKm))
            WorkoutFigure(stringResource(R.string.gps_uxSpeed), "%.1f km/h".format(currentSpeedKmh))
            WorkoutFigure("GPS", points.toString())
            // The live map follows the running session's fixes (WorkoutService keeps its id in the GPS settings).
            val sid = LocalContext.current.getSharedPreferences("gps_settings", Context.MODE_PRIVATE).getString("workout_session_id", null)
            // The map needs both the switch on and a stored session id. The id is read from the
            // preferences on each recomposition.
            if (liveMapEnabled && sid != null) LiveWorkoutMap(sid, repo, Modifier.fillMaxWidth().height(240.dp))
            Button(onClick = onStopWorkout, modifier = Modifier.fillMaxWidth()) { Text("Stop") }
        } else {
            Button(onClick = onStartWorkout, modifier = Modifier.fillMaxWidth()) { Text("Start") }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text("Live map", color = C.ink, style = Txt.md)
            // The switch ignores the new value it reports and calls the toggle, so the caller
            // flips the flag.
            Switch(checked = liveMapEnabled, onCheckedChange = { onToggleLiveMap() })
        }
        Text(stringResource(R.string.gps_uxWorkouts), color = C.ink, style = Txt.h2)
        if (workoutHistory.isEmpty()) Text(stringResource(R.string.gps_workoutsEmpty), color = C.muted, style = Txt.sm)
        workoutHistory.forEach { s ->
            Column(Modifier.fillMaxWidth().clickable { onViewSession(s.id) }.padding(vertical = 6.dp)) {
                Text(s.type + " · " + DateFormat.getDateTimeInstance().format(Date(s.startMs)), color = C.ink, style = Txt.md)
                // Metres divided by 1000: 5234.0 m reads "5.23 km".
                Text("%.2f km · %s".format(s.distanceMeters / 1000, StoryCard.formatDuration(s.durationSec)), color = C.muted, style = Txt.sm)
            }
        }
        // Only the last 20 log lines show, and only when the field log is on.
        if (showFieldLog) logLines.takeLast(20).forEach {
            Text("${it.time} ${it.tag} ${it.msg}", color = C.muted, style = Txt.sm)
        }
    }
}

/**
 * Loads one workout and its points and offers the story image, delete and done.
 */
@Composable
fun WorkoutSummaryScreen(sessionId: String, repo: Repository, onDone: () -> Unit, showAppBar: Boolean) {
    val scope = rememberCoroutineScope()
    // State keyed on sessionId starts fresh for another session; the dialog and pane flags are not
    // keyed.
    val session = remember(sessionId) { mutableStateOf<WorkoutSession?>(null) }
    val ctx = LocalContext.current
    val showDeleteDialog = remember { mutableStateOf(false) }
    val points = remember(sessionId) { mutableStateOf(emptyList<WorkoutPoint>()) }
    val photoUris = remember(sessionId) { mutableStateOf(emptyList<Uri>()) }
    val paneVisible = remember { mutableStateOf(false) }
    // Each pick replaces the earlier photos, and a cancelled picker returns an empty list, which
    // clears them.
    val pickPhotos = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { photoUris.value = it }
    // Loads the session first and then its points. If no session is found, only the map and the
    // bottom buttons show.
    LaunchedEffect(sessionId) {
        session.value = repo.workouts.session(sessionId)
        points.value = repo.workouts.pointsOf(sessionId)
    }
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        if (showAppBar) Text(stringResource(R.string.gps_uxSummary), color = C.ink, style = Txt.h2)
        // The map is drawn from the points state even before the session itself has loaded.
        WorkoutSummaryMapContent(paneVisible, points)
        session.value?.let { s ->
            Text(s.type + " · " + DateFormat.getDateTimeInstance().format(Date(s.startMs)), color = C.ink, style = Txt.md)
            WorkoutFigure(stringResource(R.string.gps_uxWorkout), StoryCard.formatDuration(s.durationSec))
            WorkoutFigure(stringResource(R.string.gps_uxDistance), "%.2f km".format(s.distanceMeters / 1000))
            // Average and top speed, for example "12.3 / 25.0 km/h".
            WorkoutFigure(stringResource(R.string.gps_uxSpeed), "%.1f / %.1f km/h".format(s.avgSpeed, s.maxSpeedKmh))
            WorkoutFigure("GPS", s.points.toString())
            // The story image: the route, the figures and the picked photos, shared or saved to the gallery.
            TextButton(onClick = { pickPhotos.launch("image/*") }) { WorkoutSummaryPhotoButtonContent(photoUris) }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Both resume on the main thread after their background steps (the chooser, the toast).
                Button(onClick = { scope.launch(Dispatchers.Main) { WorkoutSummaryShareAction(ctx, s, points, photoUris).run() } }) { Text(stringResource(UiR.string.mobile_woShare)) }
                Button(onClick = { scope.launch(Dispatchers.Main) { saveWorkoutPhoto(ctx, s, photoUris, points) } }) { Text(stringResource(UiR.string.mobile_woSave)) }
            }
        }
        // Delete only opens the confirmation dialog; Done calls onDone.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = { showDeleteDialog.value = true }) { Text("Delete") }
            Button(onClick = onDone) { Text(stringResource(R.string.done)) }
        }
    }
    // The dialog's confirm button gets the scope, repository, id, onDone and dialog flag; cancel
    // and outside taps only get the flag.
    if (showDeleteDialog.value) {
        AlertDialog(
            onDismissRequest = { showDeleteDialog.value = false },
            confirmButton = { WorkoutSummaryDeleteButton(scope, repo, sessionId, onDone, showDeleteDialog)() },
            dismissButton = { WorkoutSummaryCancelButton(showDeleteDialog)() },
            text = { Text(stringResource(R.string.mobile_gymDeleteWorkoutAsk)) },
        )
    }
}
