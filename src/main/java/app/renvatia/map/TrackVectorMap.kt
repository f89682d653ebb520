/*
 * Plain stand-in for the MapLibre vector map (its native view cannot run here, see README): the
 * track, a second track, the current fix, friends and pins are drawn on a canvas scaled to their
 * bounding box, with no tiles and no camera. A tap near a pin reports that pin when interactive.
 */
package app.renvatia.map

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import app.renvatia.net.GpsApi
import app.renvatia.net.GpsWebApi
import app.renvatia.ui.C

@Composable
fun TrackVectorMap(
    points: List<GpsApi.Point>,
    trackPoints: List<GpsApi.Point>,
    currentFix: GpsApi.Point?,
    modifier: Modifier = Modifier,
    resetKey: String? = null,
    interactive: Boolean = false,
    friends: List<GpsWebApi.Friend> = emptyList(),
    trackPins: List<MapPin> = emptyList(),
    onTrackPinClick: (String) -> Unit = {},
    runTrackId: String? = null,
    showTiles: Boolean = false,
    autoFollow: Boolean = false,
) {
    val spots = points.map { it.lat to it.lng } + trackPoints.map { it.lat to it.lng } +
        listOfNotNull(currentFix?.let { it.lat to it.lng }) + trackPins.map { it.lat to it.lng } +
        friends.mapNotNull { f -> f.lat?.let { lat -> f.lng?.let { lat to it } } }
    val frame = Frame(spots)
    val line = C.blue; val second = C.muted; val pin = C.red; val ink = C.ink
    val tap = if (interactive && trackPins.isNotEmpty()) Modifier.pointerInput(resetKey, trackPins, points, trackPoints, currentFix, friends) {
        detectTapGestures { o ->
            val s = Size(size.width.toFloat(), size.height.toFloat())
            trackPins.minByOrNull { (frame.at(it.lat, it.lng, s) - o).getDistance() }
                ?.takeIf { (frame.at(it.lat, it.lng, s) - o).getDistance() < 48f }?.let { onTrackPinClick(it.id) }
        }
    } else Modifier
    Canvas(modifier.background(C.surface).then(tap)) {
        fun path(list: List<GpsApi.Point>, color: androidx.compose.ui.graphics.Color) =
            list.zipWithNext().forEach { (a, b) -> drawLine(color, frame.at(a.lat, a.lng, size), frame.at(b.lat, b.lng, size), strokeWidth = 4f) }
        path(trackPoints, second)
        path(points, line)
        trackPins.forEach { drawCircle(pin, 10f, frame.at(it.lat, it.lng, size)) }
        friends.forEach { f ->
            if (f.lat != null && f.lng != null) drawCircle(Palette.intAt(f.colorIndex), 12f, frame.at(f.lat, f.lng, size))
        }
        currentFix?.let { drawCircle(ink, 10f, frame.at(it.lat, it.lng, size), style = Stroke(4f)) }
    }
}

/** Maps latitude/longitude into a box of the given size (north up); one spot lands in the middle. */
private class Frame(spots: List<Pair<Double, Double>>) {
    private val minLat = spots.minOfOrNull { it.first } ?: 0.0
    private val maxLat = spots.maxOfOrNull { it.first } ?: 0.0
    private val minLng = spots.minOfOrNull { it.second } ?: 0.0
    private val maxLng = spots.maxOfOrNull { it.second } ?: 0.0

    fun at(lat: Double, lng: Double, size: Size): Offset {
        val w = maxLng - minLng; val h = maxLat - minLat
        val x = if (w < 1e-9) 0.5 else 0.05 + 0.9 * (lng - minLng) / w
        val y = if (h < 1e-9) 0.5 else 0.05 + 0.9 * (maxLat - lat) / h
        return Offset((x * size.width).toFloat(), (y * size.height).toFloat())
    }
}
