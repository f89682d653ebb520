/*
 * Keeps the map's route display in step with a mutable route result. The points go to
 * RideNavStore; then, once the map's style is available, the selected route and its alternatives
 * are written as GeoJSON into two sources. Both sources and their line layers are created on the
 * first call, found again later by fixed ids, and after that only have their data replaced. The
 * selected route is split into runs of equal congestion level, each tagged "c", and the fill
 * layer's match expression turns that tag into a colour.
 */
package app.renvatia.travel.ui

import androidx.compose.runtime.MutableState
import app.renvatia.map.RideNavStore
import app.renvatia.travel.engine.RouteEngine
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style
import org.maplibre.android.style.expressions.Expression
import org.maplibre.android.style.layers.LineLayer
import org.maplibre.android.style.layers.Property
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.LineString
import org.maplibre.geojson.Point

/**
 * 把当前 route 的点同步到 RideNavStore，并把选中线(按拥堵分段着色)和候选灰线画到地图 style 上。
 */
internal fun syncRouteLayers(
  routeResult: MutableState<RouteEngine.RouteResult?>,
  mapLibreMap: MutableState<MapLibreMap?>
) {
  val r = routeResult.value
  // The store is updated even when no map exists yet, and a null route clears it.
  if (r != null) RideNavStore.set(r.points.map { LatLng(it.lat, it.lon) })
  else RideNavStore.clear()
  // routeLayersOnStyle reads the state again inside the callback, so it draws whatever value is
  // current when the style is delivered.
  mapLibreMap.value?.getStyle { style -> routeLayersOnStyle(routeResult, style) }
}

/**
 * A missing or out-of-range entry becomes "unknown". That matches no case in the fill expression,
 * so the segment gets the default colour.
 */
private fun congestionLevel(segCongestion: List<String?>, i: Int): String =
  segCongestion.getOrNull(i) ?: "unknown"

private fun routeLayersOnStyle(state: MutableState<RouteEngine.RouteResult?>, style: Style) {
        val r = state.value
        val selectedFc = if (r != null) {
          val pts = r.points
          val segCg = r.nav?.segCongestion
          // Without congestion data, or with fewer than two points, the whole route becomes one
          // feature with no "c" property, so it is drawn in the default fill colour.
          if (segCg.isNullOrEmpty() || pts.size < 2) {
            FeatureCollection.fromFeature(Feature.fromGeometry(LineString.fromLngLats(pts.map { Point.fromLngLat(it.lon, it.lat) })))
          } else {
            // 相邻同拥堵等级的点合并成一段，段属性 "c" 为该段拥堵等级
            val feats = ArrayList<Feature>()
            var start = 0
            // A run closes at the last point or where the level at i differs from the run's start.
            // Point i belongs to both runs, which keeps the line joined. For example, levels
            // [a,a,b,b,b] over five points give points 0–2 tagged a and points 2–4 tagged b.
            for (i in 1 until pts.size) { if (i == pts.size - 1 || congestionLevel(segCg, i) != congestionLevel(segCg, start)) { val ds = pts.subList(start, i + 1).map { Point.fromLngLat(it.lon, it.lat) }; if (ds.size >= 2) feats.add(Feature.fromGeometry(LineString.fromLngLats(ds)).apply { addStringProperty("c", congestionLevel(segCg, start)) }); start = i } }
            FeatureCollection.fromFeatures(feats)
          }
        } else FeatureCollection.fromFeatures(emptyList())
        val alts = r?.alternatives ?: emptyList()
        val altFc = FeatureCollection.fromFeatures(alts.mapIndexed { i, nr ->
          Feature.fromGeometry(LineString.fromLngLats(nr.points.map { Point.fromLngLat(it.lon, it.lat) })).apply { addNumberProperty("alt", i) }
        })
        // 候选灰线（选中线之下）
        val altSrc = style.getSourceAs<GeoJsonSource>("route-alt-source")
          ?: run {
            val s = GeoJsonSource("route-alt-source")
            style.addSource(s)
            val altLayer = LineLayer("route-alt-layer", "route-alt-source").withProperties(
              PropertyFactory.lineColor("#8A94A6"),
              PropertyFactory.lineWidth(6f),
              PropertyFactory.lineOpacity(0.8f),
              PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
              PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND)
            )
            // On the first call route-casing does not exist yet, because it is created further
            // down in this function, so the grey layer goes through addNavigationOverlay.
            if (style.getLayer("route-casing") != null) style.addLayerBelow(altLayer, "route-casing")
            else addNavigationOverlay(style, altLayer, true)
            s
          }
        altSrc.setGeoJson(altFc)

        val existing = style.getSourceAs<GeoJsonSource>("route-source")
        if (existing != null) {
          existing.setGeoJson(selectedFc)
        } else {
          style.addSource(GeoJsonSource("route-source", selectedFc))
          val casingLayer = LineLayer("route-casing", "route-source").withProperties(
            PropertyFactory.lineColor("#0D47A1"),
            PropertyFactory.lineWidth(9f),
            PropertyFactory.lineOpacity(0.95f),
            PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
            PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND)
          )
          val fillLayer = LineLayer("route-layer", "route-source").withProperties(
            PropertyFactory.lineColor(Expression.match(Expression.get("c"), Expression.literal("moderate"), Expression.literal("#F9A825"), Expression.literal("heavy"), Expression.literal("#EF6C00"), Expression.literal("severe"), Expression.literal("#C62828"), Expression.literal("#1A73E8"))),
            PropertyFactory.lineWidth(5.5f),
            PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
            PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND)
          )
          // Casing and fill both read route-source. The casing is 9 wide and the fill 5.5, so
          // wherever the fill is drawn over it, a 1.75 border shows on each side.
          addNavigationOverlay(style, casingLayer, true)
          addNavigationOverlay(style, fillLayer, true)
        }
}
