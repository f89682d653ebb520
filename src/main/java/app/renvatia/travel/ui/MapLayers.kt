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

import app.renvatia.travel.data.PoiRepository

import org.maplibre.android.location.LocationComponentActivationOptions
import org.maplibre.android.location.modes.CameraMode
import org.maplibre.android.location.modes.RenderMode
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style
import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.Point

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
