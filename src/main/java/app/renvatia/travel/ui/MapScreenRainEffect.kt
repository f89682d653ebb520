/*
 * Refreshes the rain radar overlay and its displayed frame time from the latest radar frame.
 */
package app.renvatia.travel.ui

import androidx.compose.runtime.MutableState
import app.renvatia.map.RainRadar
import org.maplibre.android.maps.MapLibreMap

/**
 * Rain radar refresh effect. Watches the Rain toggle + network state;
 * fetches the radar manifest and pushes the latest frame's tiles into
 * the style when both conditions hold, removes the layer otherwise.
 */
internal suspend fun MapScreenState.mapScreenRainEffect(
    mapLibreMap: MutableState<MapLibreMap?>,
    rainOn: MutableState<Boolean>,
    isOnline: MutableState<Boolean>,
    rainTime: MutableState<Long?>,
) {
    val m = mapLibreMap.value ?: return
    // When Rain is off or the device is offline, the time is cleared and null tiles remove the
    // layer.
    if (!rainOn.value || !isOnline.value) {
        rainTime.value = null
        m.getStyle { s -> applyRainRadar(s, null) }
        return
    }
    val manifest = RainRadar.manifest()
    // A missing manifest or frame leaves both time and tiles null, which removes the layer the
    // same way.
    val frame = manifest?.latest
    rainTime.value = frame?.time
    m.getStyle { s -> applyRainRadar(s, frame?.tiles) }
}
