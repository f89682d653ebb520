/*
 * Collects the newest position (the live fix when one exists, otherwise the uploaded coordinates)
 * and eases the live dot from where it was last drawn to that position, one step per emission,
 * drawn frame by frame. Each frame also redraws the user's face marker and a tail line running
 * from the dot through the kept live fixes and the newest stored track point. The trail, last step
 * time and cached newest-point timestamp are locals shared across emissions, while liveShown
 * carries the drawn position between steps and calls. After each step the camera pans if following
 * is on and the position nears the view's edge.
 */
package app.renvatia.map

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameMillis
import app.renvatia.net.GpsApi
import app.renvatia.net.LiveFix
import java.time.Instant
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapView
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.LineString
import org.maplibre.geojson.Point

/** Moves the live dot and its tail toward each new live or uploaded position
 *  and keeps it in view while following. */
internal class TrackVectorMapCollector(
    private val maplibreDelegate: androidx.compose.runtime.MutableState<org.maplibre.android.maps.MapLibreMap?>,
    private val styleReadyDelegate: androidx.compose.runtime.MutableState<Boolean>,
    private val spotRef: androidx.compose.runtime.MutableState<State<LiveFix.Fix?>?>,
    private val uploaded: androidx.compose.runtime.MutableState<Pair<Double, Double>?>,
    private val liveShown: androidx.compose.runtime.MutableState<DoubleArray?>,
    private val pointsRef: androidx.compose.runtime.MutableState<List<GpsApi.Point>>,
    private val facesRef: androidx.compose.runtime.MutableState<List<MapFace>>,
    private val followRef: androidx.compose.runtime.MutableState<Boolean>,
    private val flying: androidx.compose.runtime.MutableState<Boolean>,
    private val closeUpRef: androidx.compose.runtime.MutableState<Boolean>,
    private val mapViewDelegate: androidx.compose.runtime.MutableState<MapView?>,
) {
    /**
     * Returns at once if the map, its style or the "track-live" source is missing; the face and
     * tail sources are optional and skipped when absent.
     */
    suspend fun invoke(scope: CoroutineScope) {
        val map = maplibreDelegate.value ?: return
        if (!styleReadyDelegate.value) return
        val style = map.getStyle() ?: return
        val dot = style.getSource("track-live") as? GeoJsonSource ?: return
        val faceSrc = style.getSource("faces") as? GeoJsonSource
        val tail = style.getSource("live-tail") as? GeoJsonSource
        val storedAt = Ref.LongRef()
        val trail = ArrayList<DoubleArray>()
        var storedKey: GpsApi.Point? = null
        val lastStep = Ref.LongRef()
        // Re-emits whenever any state read here changes; uploaded coordinates get time 0, which
        // later marks that no live fix is present.
        val flow = snapshotFlow({
            val fix = spotRef.value?.value
            if (fix != null) Triple(fix.lat, fix.lng, fix.at)
            else uploaded.value?.let { (lat, lng) -> Triple(lat, lng, 0L) }
        })
        // A new position cancels the running animation, and the next one starts from liveShown,
        // the point drawn when it was cut off.
        flow.collectLatest({ triple ->
            if (triple == null) {
                // Clearing liveShown makes the next position appear in place, since its start then
                // falls back to its target.
                liveShown.value = null
                dot.setGeoJson(FeatureCollection.fromFeatures(emptyList<Feature>()))
                tail?.setGeoJson(FeatureCollection.fromFeatures(emptyList<Feature>()))
                return@collectLatest
            }
            val fixLat = triple.first
            val fixLng = triple.second
            val fixAt = triple.third
            val target = doubleArrayOf(fixLat, fixLng)
            val start = liveShown.value ?: target
            val lastPoint = pointsRef.value.lastOrNull()
            // Compared by reference, so the timestamp is parsed only when the last element
            // changes; a missing or unparsable time gives 0.
            if (lastPoint !== storedKey) {
                storedKey = lastPoint
                storedAt.element = lastPoint?.let {
                    runCatching { Instant.parse(it.at).toEpochMilli() }.getOrNull()
                } ?: 0L
            }
            // Uploaded positions, or a fix that has since become null, clear the trail.
            if (fixAt > 0) {
                val fix = spotRef.value?.value
                if (fix != null) {
                    val lastThird: Double? = trail.lastOrNull()?.get(2)
                    val fixAtDouble = fixAt.toDouble()
                    // Consecutive emissions with the same fix time add only one trail entry.
                    if (lastThird == null || lastThird != fixAtDouble) {
                        trail.add(doubleArrayOf(fixLat, fixLng, fixAt.toDouble()))
                    }
                    // Fixes no newer than the newest stored point are dropped, so the trail only
                    // holds positions after it.
                    trail.removeAll { it[2] <= storedAt.element }
                    // Keeps the newest 1800 entries; with 1805, the first 5 are removed.
                    if (trail.size > 1800) trail.subList(0, trail.size - 1800).clear()
                } else {
                    trail.clear()
                }
            } else {
                trail.clear()
            }
            // The latest fix is left out because the animated dot heads the line in its place.
            val trailPoints = trail.dropLast(1).map { Point.fromLngLat(it[1], it[0]) }
            val now = System.currentTimeMillis()
            val last = lastStep.element
            // A step lasts as long as the gap since the previous emission, clamped to 400–1500 ms:
            // a 3000 ms gap gives 1500. The first emission uses 0 and jumps straight there.
            val stepMs = if (last == 0L) 0L else (now - last).coerceIn(400L, 1500L)
            lastStep.element = now
            var startFrame = 0L
            // Suspends until the next frame and returns its time in milliseconds.
            var frame = withFrameMillis({ it })
            do {
                val frameMs = frame
                if (startFrame == 0L) startFrame = frameMs
                val progress = if (stepMs == 0L) 1.0
                else ((frameMs - startFrame).toDouble() / stepMs).coerceIn(0.0, 1.0)
                // Ease-out: fast at first, slowing toward the new position.
                val rest = 1.0 - progress
                // For example, progress 0.5 gives rest 0.5 and eased 0.75.
                val eased = 1.0 - rest * rest
                val shown = doubleArrayOf(
                    start[0] + (target[0] - start[0]) * eased,
                    start[1] + (target[1] - start[1]) * eased,
                )
                liveShown.value = shown
                dot.setGeoJson(Point.fromLngLat(shown[1], shown[0]))
                // Face features are rebuilt only when some face is flagged me, using the shown
                // position.
                if (facesRef.value.any { it.me } ) faceSrc?.setGeoJson(faceFeatures(facesRef.value, shown))
                val newestPoint = pointsRef.value.lastOrNull()
                tail?.let { source ->
                    val features: List<Feature> =
                        if (spotRef.value?.value != null && newestPoint != null) {
                            // The line runs shown position, the kept fixes newest first, then the
                            // newest stored point; it is empty without a live fix or stored points.
                            val tailPoints = trailPoints.reversed() + Point.fromLngLat(newestPoint.lng, newestPoint.lat)
                            listOf(Feature.fromGeometry(
                                LineString.fromLngLats(listOf(Point.fromLngLat(shown[1], shown[0])) + tailPoints)))
                        } else emptyList()
                    source.setGeoJson(FeatureCollection.fromFeatures(features))
                }
                // With stepMs 0, progress is 1 on the first frame, so the loop draws once.
                if (progress >= 1.0) break
                frame = withFrameMillis({ it })
            } while (true)
            val view: MapView? = mapViewDelegate.value
            // No panning during a flight or before the view has a width.
            if (followRef.value && !flying.value && view != null && view.getWidth() > 0) {
                val screen = map.getProjection().toScreenLocation(LatLng(fixLat, fixLng))
                // Close-up uses a wider margin: at width 1000, 0.3 recentres when x < 300 or x >
                // 700, against 150 and 850 for 0.15.
                val fraction = if (closeUpRef.value) 0.3f else 0.15f
                // Re-centre only when the position comes near the edge of the view.
                if (screen.x < view.getWidth() * fraction || screen.x > view.getWidth() * (1 - fraction) ||
                    screen.y < view.getHeight() * fraction || screen.y > view.getHeight() * (1 - fraction))
                    // Moves toward the fix itself, not the eased point, over 600 ms.
                    map.animateCamera(
                        CameraUpdateFactory.newLatLng(LatLng(fixLat, fixLng)),
                        600,
                    )
            }
        })
    }
}
