/*
 * Redraws the nearby POIs from the current items and centre, together with the display density,
 * whenever a map exists.
 */
package app.renvatia.travel.ui

import androidx.compose.runtime.MutableState

/**
 * Apply (or re-apply) the nearby-POI style onto the map's style once it is loaded.
 */
fun nearbyStyle(
    mapLibreMap: MutableState<org.maplibre.android.maps.MapLibreMap?>,
    context: android.content.Context,
    nearItems: MutableState<List<Pair<NearKind, app.renvatia.travel.data.PoiRepository.Poi>>>,
    nearCentre: MutableState<Pair<Double, Double>?>,
) {
    // With no map this does nothing. getStyle runs the callback once the style has loaded.
    mapLibreMap.value?.getStyle { s ->
        val density = context.resources.displayMetrics.density
        applyNearby(s, nearItems.value, nearCentre.value, density)
    }
}
