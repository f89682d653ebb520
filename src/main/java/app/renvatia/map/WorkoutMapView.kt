/*
 * Draws workout tracks on a map by converting stored workout points into GPS fixes and passing
 * them to TrackVectorMap. LiveWorkoutMap polls the repository for a session and draws with
 * auto-follow, while WorkoutMapView draws a list it is given; both use asFix.
 */
package app.renvatia.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import app.renvatia.data.Repository
import app.renvatia.data.WorkoutPoint
import app.renvatia.net.GpsApi

import java.time.Instant

import kotlinx.coroutines.delay

/** 实时轨迹地图：约 3 秒轮询该次活动点，让已跑轨迹肉眼可见地“跑起来”。 */
@Composable
fun LiveWorkoutMap(sessionId: String, repo: Repository, modifier: Modifier = Modifier) {
    // neverEqualPolicy makes every poll trigger recomposition, even when the fetched list equals
    // the current one.
    var points by remember(sessionId) { mutableStateOf<List<WorkoutPoint>>(emptyList(), neverEqualPolicy()) }
    LaunchedEffect(sessionId) {
        while (true) {
            // A failed fetch is swallowed and the previous points stay shown.
            runCatching { points = repo.workouts.pointsOf(sessionId) }
            delay(3_000L)
        }
    }
    if (points.isEmpty()) return
    // Fixes are rebuilt whenever the fetched points change; a poll returning equal points reuses
    // the earlier fixes.
    val fixes = remember(points) { points.map { it.asFix() } }
    TrackVectorMap(
        points = fixes, trackPoints = emptyList(), currentFix = null,
        runTrackId = sessionId, showTiles = true, autoFollow = true,
        modifier = modifier
    )
}

@Composable
fun WorkoutMapView(points: List<WorkoutPoint>, modifier: Modifier = Modifier) {
    // Also guarantees first() below has a point.
    if (points.size < 2) return
    val fixes = remember(points) { points.map { it.asFix() } }
    TrackVectorMap(
        points = fixes,
        trackPoints = emptyList(),
        currentFix = null,
        runTrackId = points.first().sessionId,
        showTiles = true,
        modifier = modifier
    )
}

/**
 * Speed goes from km/h to m/s, e.g. 18 km/h becomes 5.0. A workout point has no battery reading
 * (NaN) and no activity of its own.
 */
private fun WorkoutPoint.asFix(): GpsApi.Point = GpsApi.Point(
    id = id, lat = lat, lng = lng, speed = speedKmh / 3.6, heading = 0.0, battery = Double.NaN,
    accuracy = accuracy, activityType = "unknown",
    at = Instant.ofEpochMilli(timeMs).toString(),
    altitude = altitude
)
