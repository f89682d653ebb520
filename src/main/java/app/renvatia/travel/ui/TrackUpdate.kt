/*
 * Draws the breadcrumb track. The fixes consumed on each call become one LineString in a GeoJSON
 * source. The source and its line layer are created on first use. After that the source geometry
 * is replaced, showing only the fixes from this call.
 */
package app.renvatia.travel.ui

import androidx.compose.runtime.MutableState

import app.renvatia.travel.MapViewModel

import org.maplibre.android.style.layers.LineLayer
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.LineString
import org.maplibre.geojson.Point

/**
 * Pull the latest breadcrumb fixes out of the ViewModel and
 * convert them into a yellow polyline source + layer on the current
 * style. First tick adds the source + layer; subsequent ticks update
 * the source geometry in place.
 */
fun updateTrack(
    viewModel: MapViewModel,
    mapLibreMap: MutableState<org.maplibre.android.maps.MapLibreMap?>,
) {
    val fixes = viewModel.consumeTrack()
    // With no map yet, the consumed fixes are dropped.
    if (fixes.isEmpty()) return
    mapLibreMap.value?.getStyle { style ->
        val pts = fixes.map { Point.fromLngLat(it.second, it.first) }
        val feature = Feature.fromGeometry(LineString.fromLngLats(pts))
        val fc = FeatureCollection.fromFeature(feature)
        val src = style.getSourceAs<GeoJsonSource>("track-source")
        // An existing source means the layer was also added before.
        if (src != null) {
            src.setGeoJson(fc)
        } else {
            // The source is added before the layer that refers to it by id.
            style.addSource(GeoJsonSource("track-source", fc))
            addNavigationOverlay(
                style,
                LineLayer("track-layer", "track-source").withProperties(
                    PropertyFactory.lineColor("#FFB300"),
                    PropertyFactory.lineWidth(3f),
                    PropertyFactory.lineOpacity(0.7f),
                ),
            )
        }
    }
}
