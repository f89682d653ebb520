/*
 * Turns the waypoint list into GeoJSON point features tagged start, via or end, and writes them
 * into the map style. The first sync creates the source and its circle layer; later syncs only
 * replace the source's data, so the layer is built once per style.
 */
package app.renvatia.travel.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style
import org.maplibre.android.style.expressions.Expression
import org.maplibre.android.style.layers.CircleLayer
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.Point

/** Mirrors the waypoint list into the map style's waypoints source. */
internal fun syncWaypointsToStyle(
  mapLibreMapState: MutableState<MapLibreMap?>,
  waypoints: SnapshotStateList<LatLng>,
) {
  // Does nothing while no map is attached; otherwise the update runs once the style is available.
  mapLibreMapState.value?.getStyle { style -> addWaypointsToStyle(waypoints, style) }
}

private fun addWaypointsToStyle(list: SnapshotStateList<LatLng>, style: Style) {
  val features = list.mapIndexed { i, lng ->
    val role = when (i) {
      0 -> "start"
      // A single waypoint matches 0 first, so it is start; with three waypoints, indices 0, 1 and
      // 2 give start, via and end.
      list.size - 1 -> "end"
      else -> "via"
    }
    // GeoJSON points take longitude before latitude.
    Feature.fromGeometry(Point.fromLngLat(lng.longitude, lng.latitude)).apply {
      addStringProperty("role", role)
    }
  }
  val collection = FeatureCollection.fromFeatures(features)

  // Looking the source up by id makes repeated syncs update it instead of adding a duplicate.
  val existing = style.getSourceAs<GeoJsonSource>("waypoints-source")
  if (existing != null) {
    existing.setGeoJson(collection)
  } else {
    style.addSource(GeoJsonSource("waypoints-source", collection))
    val layer = CircleLayer("waypoints-layer", "waypoints-source")
      .withProperties(
        PropertyFactory.circleRadius(8f),
        PropertyFactory.circleColor(
          Expression.match(
            Expression.get("role"),
            Expression.literal("start"), Expression.literal("#00C853"),
            Expression.literal("end"), Expression.literal("#FF5252"),
            Expression.literal("#00BFA5"),
          )
        ),
        PropertyFactory.circleStrokeColor("#FFFFFF"),
        PropertyFactory.circleStrokeWidth(2f),
      )
    addNavigationOverlay(style, layer)
  }
}
