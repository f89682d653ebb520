/*
 * Map helpers the map screen's pieces share: adding navigation overlay layers in order, turning
 * on the location puck, the current position, and the fuel stations found along the route.
 */
package app.renvatia.travel.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.location.Location

import androidx.compose.runtime.MutableState

import app.renvatia.map.MapboxConfig
import app.renvatia.travel.data.PoiRepository
import app.renvatia.travel.engine.RouteEngine

import org.maplibre.android.location.LocationComponentActivationOptions
import org.maplibre.android.location.modes.CameraMode
import org.maplibre.android.location.modes.RenderMode
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style
import org.maplibre.android.style.expressions.Expression
import org.maplibre.android.style.layers.FillLayer
import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.layers.LineLayer
import org.maplibre.android.style.layers.Property
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.android.style.sources.TileSet
import org.maplibre.android.style.sources.VectorSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.Point
import org.maplibre.geojson.Polygon

/**
 * Adds [layer] on top of the style; route lines ([underMarkers]) go below the waypoint markers
 * when those are already drawn.
 */
internal fun addNavigationOverlay(style: Style, layer: Layer, underMarkers: Boolean = false) {
    if (underMarkers && style.getLayer("waypoints-layer") != null) style.addLayerBelow(layer, "waypoints-layer")
    else style.addLayer(layer)
}

/** Shows the location puck; fixes are pushed to it by the screen's location callback. */
@SuppressLint("MissingPermission")
internal fun enableLocationComponent(map: MapLibreMap, style: Style, context: Context) {
    map.locationComponent.apply {
        activateLocationComponent(
            LocationComponentActivationOptions.builder(context, style).useDefaultLocationEngine(false).build())
        isLocationComponentEnabled = true
        cameraMode = CameraMode.TRACKING
        renderMode = RenderMode.GPS
    }
}

/** The last fix, else the puck's last known location. */
internal fun hereNow(lastLocationRef: Ref<Location?>, mapLibreMap: MutableState<MapLibreMap?>): Location? =
    lastLocationRef.value ?: runCatching { mapLibreMap.value?.locationComponent?.lastKnownLocation }.getOrNull()

/** A station found along the route: [alongM] metres from the route start, [offM] metres off it. */
internal data class PumpOnRoute(val id: String, val poi: PoiRepository.Poi, val alongM: Double, val offM: Float)

/** Draws [pumps] as orange markers sized for the screen [density]. */
internal fun applyPumps(style: Style, pumps: List<PumpOnRoute>, density: Float) {
    if (style.getImage("pump-marker") == null) {
        val px = (16 * density).toInt().coerceAtLeast(1)
        val bmp = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888)
        Canvas(bmp).drawCircle(px / 2f, px / 2f, px / 2f, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0xE3, 0x74, 0x00) })
        style.addImage("pump-marker", bmp)
    }
    val fc = FeatureCollection.fromFeatures(pumps.map { Feature.fromGeometry(Point.fromLngLat(it.poi.lon, it.poi.lat)) })
    val src = style.getSourceAs<GeoJsonSource>("pumps-source")
    if (src != null) src.setGeoJson(fc) else {
        style.addSource(GeoJsonSource("pumps-source", fc))
        addNavigationOverlay(style, SymbolLayer("pumps-layer", "pumps-source").withProperties(
            PropertyFactory.iconImage("pump-marker"), PropertyFactory.iconAllowOverlap(true)))
    }
}

/** Shows or hides the layer [id] when the style has it. */
internal fun setLayerVisible(style: Style, id: String, visible: Boolean) {
    style.getLayer(id)?.setProperties(PropertyFactory.visibility(if (visible) Property.VISIBLE else Property.NONE))
}

/** Live traffic lines from Mapbox's traffic tiles; needs the Mapbox token. */
internal fun applyTraffic(style: Style, on: Boolean) {
    if (style.getLayer("traffic-layer") == null) {
        if (!on || MapboxConfig.TOKEN.isBlank()) return
        val tiles = TileSet("2.1.0",
            "https://api.mapbox.com/v4/mapbox.mapbox-traffic-v1/{z}/{x}/{y}.vector.pbf?access_token=${MapboxConfig.TOKEN}")
        style.addSource(VectorSource("traffic-source", tiles))
        addNavigationOverlay(style, LineLayer("traffic-layer", "traffic-source").withProperties(
            PropertyFactory.lineColor(Expression.match(Expression.get("congestion"),
                Expression.literal("low"), Expression.literal("#1E8E3E"),
                Expression.literal("moderate"), Expression.literal("#F9A825"),
                Expression.literal("heavy"), Expression.literal("#EF6C00"),
                Expression.literal("severe"), Expression.literal("#C62828"),
                Expression.literal("#8A94A6"))),
            PropertyFactory.lineWidth(3f),
        ).apply { sourceLayer = "traffic" }, true)
    }
    setLayerVisible(style, "traffic-layer", on)
}

/** Fills the reach rings (largest first) as translucent areas; an empty list clears them. */
internal fun applyReach(style: Style, rings: List<Pair<Int, List<RouteEngine.RoutePoint>>>) {
    val fc = FeatureCollection.fromFeatures(rings.map { (min, ring) ->
        Feature.fromGeometry(Polygon.fromLngLats(listOf(ring.map { Point.fromLngLat(it.lon, it.lat) })))
            .apply { addNumberProperty("min", min) }
    })
    val src = style.getSourceAs<GeoJsonSource>("reach-source")
    if (src != null) src.setGeoJson(fc) else {
        style.addSource(GeoJsonSource("reach-source", fc))
        addNavigationOverlay(style, FillLayer("reach-layer", "reach-source").withProperties(
            PropertyFactory.fillColor("#7C4DFF"), PropertyFactory.fillOpacity(0.15f),
            PropertyFactory.fillOutlineColor("#7C4DFF")), true)
    }
}

/** Draws the near-me results as markers in each kind's colour, and the search centre as a ring. */
internal fun applyNearby(
    style: Style,
    items: List<Pair<NearKind, PoiRepository.Poi>>,
    centre: Pair<Double, Double>?,
    density: Float,
) {
    for (k in NearKind.entries) if (style.getImage(k.image) == null) {
        val px = (14 * density).toInt().coerceAtLeast(1)
        val bmp = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888)
        Canvas(bmp).drawCircle(px / 2f, px / 2f, px / 2f, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor(k.colour) })
        style.addImage(k.image, bmp)
    }
    val features = items.map { (k, p) ->
        Feature.fromGeometry(Point.fromLngLat(p.lon, p.lat)).apply { addStringProperty("img", k.image) }
    } + listOfNotNull(centre?.let { (la, lo) ->
        Feature.fromGeometry(Point.fromLngLat(lo, la)).apply { addStringProperty("img", "near-centre") }
    })
    if (style.getImage("near-centre") == null) {
        val px = (18 * density).toInt().coerceAtLeast(1)
        val bmp = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888)
        Canvas(bmp).drawCircle(px / 2f, px / 2f, px / 2f - density, Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE; setStyle(Paint.Style.STROKE); strokeWidth = 2 * density })
        style.addImage("near-centre", bmp)
    }
    val fc = FeatureCollection.fromFeatures(features)
    val src = style.getSourceAs<GeoJsonSource>("nearby-source")
    if (src != null) src.setGeoJson(fc) else {
        style.addSource(GeoJsonSource("nearby-source", fc))
        addNavigationOverlay(style, SymbolLayer("nearby-layer", "nearby-source").withProperties(
            PropertyFactory.iconImage(Expression.get("img")), PropertyFactory.iconAllowOverlap(true)))
    }
}
