/*
 * Animates a character icon along a replay path on a MapLibre map, with the camera following it.
 * It creates a GeoJSON source and symbol layer once per style and registers each sprite with a
 * mirrored twin. On every frame it places the icon by elapsed time along cumulative distance and
 * picks image and tilt from the heading. The loop never ends by itself, so the finally block
 * removes the gesture listener when the coroutine is cancelled.
 */
package app.renvatia.map

import android.graphics.Bitmap
import android.graphics.Matrix

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameMillis

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.Point

private suspend fun CoroutineScope.runTrackReplay(plan: ReplayPlan?, sprites: Map<String, Bitmap>, mapState: MutableState<MapLibreMap?>, ready: MutableState<Boolean>) {
    val handle = mapState.value ?: return
    val style = handle.style
    // Without a map, a loaded style or the ready flag, it returns at once and draws nothing.
    if (style == null || !ready.value) return
    if (style.getSource("replay-src") == null) {
        style.addSource(GeoJsonSource("replay-src"))
        val layer = SymbolLayer("replay-layer", "replay-src")
        style.addLayer(layer.withProperties(PropertyFactory.iconAllowOverlap(true), PropertyFactory.iconIgnorePlacement(true), PropertyFactory.iconSize(0.42f),
            // Anchoring to the bottom puts the icon's bottom edge on the coordinate.
            PropertyFactory.iconAnchor("bottom"),
            // Rotation is relative to the viewport, not the map
            PropertyFactory.iconRotationAlignment("viewport")))
    }
    val src = style.getSource("replay-src") as? GeoJsonSource ?: return
    val layer = style.getLayer("replay-layer") as? SymbolLayer ?: return
    // Clearing the source removes any icon left from an earlier plan.
    if (plan == null || sprites.isEmpty()) {
        src.setGeoJson(FeatureCollection.fromFeatures(emptyList()))
        return
    }
    // Register each sprite plus a horizontally flipped copy ("-l") per mode.
    sprites.forEach { (mode, bitmap) ->
        style.addImage("replay-$mode", bitmap)
        // Scaling x by -1 mirrors the bitmap so westward travel faces the other way.
        val flippedMatrix = Matrix().apply { preScale(-1f, 1f) }
        style.addImage("replay-$mode-l", android.graphics.Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, flippedMatrix, true))
    }
    var autoCenter = true
    val user = object : MapLibreMap.OnCameraMoveStartedListener {
        // 1 = move started by a user gesture
        override fun onCameraMoveStarted(reason: Int) { if (reason == 1) autoCenter = false }
    }
    handle.addOnCameraMoveStartedListener(user)
    try {
        // plan.cum holds the running distance at each path point, so its last entry is the full
        // length; it must be non-empty and have an entry for every path point.
        val total = plan.cum.last()
        var start = 0L
        var i = 0
        var firstFrame = true
        var appliedMode = "" // the icon we last swapped to (avoid re-setting every frame)
        var appliedDeg = Float.NaN // last rotation applied
        while (true) {
            val now = withFrameMillis { it }
            // A start of 0 marks that timing has not begun, so the first frame's time becomes the
            // origin.
            if (start == 0L) start = now
            val p = (now - start).toDouble() / plan.durationMs
            if (p >= 1.0) {
                // Played through: hold the character on the end point briefly, then replay from the start.
                kotlinx.coroutines.delay(1200)
                autoCenter = true
                start = 0L
                i = 0
                continue
            }
            val target = p * total
            // i only moves forward and stops at path.size - 2 so b always exists. For example, cum
            // [0, 10, 30] with p 0.5 gives target 15, i becomes 1, and f = (15 - 10) / 20 = 0.25.
            while (i + 1 < plan.path.size - 1 && plan.cum[i + 1] < target) i++
            val a = plan.path[i]
            val b = plan.path[i + 1]
            // The floor keeps repeated points from dividing by zero.
            val seg = (plan.cum[i + 1] - plan.cum[i]).coerceAtLeast(1e-6)
            val f = ((target - plan.cum[i]) / seg).coerceIn(0.0, 1.0)
            val lng = a[0] + (b[0] - a[0]) * f
            val lat = a[1] + (b[1] - a[1]) * f
            // Icon + rotation follow the current heading: headings over 180° use the flipped sprite,
            // and rotation is clamped to ±50° around the horizontal.
            val deg = (Math.toDegrees(atan2(cos(Math.toRadians(lat)) * (b[0] - a[0]), b[1] - a[1])) + 360.0) % 360.0
            val flip = deg > 180.0
            val modeNow = "replay-${plan.modes[i]}" + if (flip) "-l" else ""
            val leftwardZero = if (flip) 270.0 else 90.0
            // Heading 120 gives 30, heading 300 (flipped) also gives 30, and heading 10 gives -80,
            // which is clamped to -50.
            val rot = ((deg - leftwardZero).coerceIn(-50.0, 50.0)).toFloat()
            src.setGeoJson(Point.fromLngLat(lng, lat))
            // Only update the layer properties when they change.
            if (modeNow != appliedMode) { layer.setProperties(PropertyFactory.iconImage(modeNow)); appliedMode = modeNow }
            if (appliedDeg.isNaN() || abs(rot - appliedDeg) > 2f) { layer.setProperties(PropertyFactory.iconRotate(rot)); appliedDeg = rot }
            if (firstFrame) {
                // The first frame jumps to zoom 13.5. Later frames keep the user's zoom and only
                // recenter while autoCenter is still true.
                handle.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), 13.5)); firstFrame = false
            } else if (autoCenter) {
                handle.moveCamera(CameraUpdateFactory.newLatLng(LatLng(lat, lng)))
            }
        }
    } finally {
        handle.removeOnCameraMoveStartedListener(user)
    }
}
