/*
 * Draws planned-trip pins through two GeoJSON sources and layers, which draw creates once per
 * style and refills on every call. Each call projects pins to screen pixels, spreads them with
 * TripPinLayout, maps the spread points back to coordinates, and registers one bitmap per distinct
 * look. hit queries the rendered pin layer, so it sees only pins from the latest draw.
 */
package app.renvatia.map

import android.graphics.PointF
import android.graphics.RectF

import java.util.Locale

import kotlin.math.hypot

import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.style.expressions.Expression
import org.maplibre.android.style.layers.LineLayer
import org.maplibre.android.style.layers.Property
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.LineString
import org.maplibre.geojson.Point

/**
 * Renders a planned trip's pins on the map as icons without text labels.
 *
 * Pins that crowd each other on screen are moved apart by [TripPinLayout.spread]; a moved pin is
 * drawn at its spread position and joined to its real coordinate by a dashed leader line in the
 * pin's color.
 *
 * Tap hit-testing ([hit]) queries the pin layer, so the drawn icon is the tap target.
 */
object PlannedTripLayer {
    fun draw(
        map: MapLibreMap,
        pins: List<TripPin>,
        width: Int,
        height: Int,
        density: Float,
        travelRgb: Int,
        primaryColor: Int,
        placesRgb: Int,
    ) {
        // Without a loaded style there is nothing to draw into, so the call does nothing.
        val style = map.style ?: return
        // Only the pin source is checked, because both sources and both layers are always added
        // together.
        if (style.getSource(PIN_SOURCE_ID) == null) {
            style.addSource(GeoJsonSource(PIN_SOURCE_ID))
            style.addSource(GeoJsonSource(LEADER_SOURCE_ID))
            style.addLayer(
                LineLayer(LEADER_LAYER_ID, LEADER_SOURCE_ID).withProperties(
                    PropertyFactory.lineColor(Expression.get("color")),
                    PropertyFactory.lineWidth(1.5f),
                    PropertyFactory.lineDasharray(arrayOf(2f, 3f)),
                ),
            )
            // This layer is added after the leader layer, so pins draw above their dashed lines.
            // Overlap and ignore-placement keep every pin visible even when icons collide.
            style.addLayer(
                SymbolLayer(PIN_LAYER_ID, PIN_SOURCE_ID)
                    .withProperties(
                        PropertyFactory.iconImage(Expression.get("icon")),
                        PropertyFactory.iconSize(0.65f),
                        PropertyFactory.iconAnchor(Property.ICON_ANCHOR_CENTER),
                        PropertyFactory.iconAllowOverlap(true),
                        PropertyFactory.iconIgnorePlacement(true),
                    ),
            )
        }

        // Spread the pins' screen positions so crowded ones don't overlap.
        val footprintPx = 72f * density
        // The projection uses the current camera, so these positions only hold for the view at the
        // time of this call.
        val screen = pins.map {
            val point = map.projection.toScreenLocation(LatLng(it.lat, it.lng))
            TripPinLayout.Pin(it.id, point.x, point.y)
        }
        val spread = TripPinLayout.spread(screen, width, height, density, footprintPx)

        val displayed = ArrayList<Feature>()
        val leaders = ArrayList<Feature>()
        pins.forEachIndexed { index, pin ->
            val point = spread[index]
            val originScreen = screen[index]
            val coordinate = map.projection.fromScreenLocation(PointF(point.x, point.y))
            val color = tripPinColor(pin, travelRgb, primaryColor)
            val colors = tripPinColors(pin, travelRgb, primaryColor)
            // The id holds everything the bitmap depends on, so each distinct look is rasterized
            // once and reused across draws.
            val imageId = "planned-${pin.number}-${pin.category}-${colors.joinToString("-")}"
            if (style.getImage(imageId) == null) {
                style.addImage(
                    imageId,
                    tripIconBitmap(pin.number, colors, pin.category, null),
                )
            }
            // Only pins moved more than 2 px get a leader. A 1 px by 1 px shift (distance about
            // 1.4) counts as unmoved.
            if (hypot((point.x - originScreen.x).toDouble(), (point.y - originScreen.y).toDouble()) > 2.0) {
                leaders.add(
                    Feature.fromGeometry(
                        LineString.fromLngLats(
                            listOf(
                                Point.fromLngLat(pin.lng, pin.lat),
                                Point.fromLngLat(coordinate.longitude, coordinate.latitude),
                            ),
                        ),
                    ).also {
                        // Masking drops the alpha byte, so 0xFF3366CC becomes "#3366CC".
                        it.addStringProperty("color", String.format(Locale.US, "#%06X", color and 0xFFFFFF))
                    },
                )
            }
            displayed.add(
                Feature.fromGeometry(Point.fromLngLat(coordinate.longitude, coordinate.latitude)).also {
                    // hit reads this property back from a tapped feature.
                    it.addStringProperty("id", pin.id)
                    it.addStringProperty("icon", imageId)
                },
            )
        }
        // Both sources are replaced wholesale, so pins and leaders from the previous draw vanish.
        style.getSourceAs<GeoJsonSource>(PIN_SOURCE_ID)?.setGeoJson(FeatureCollection.fromFeatures(displayed))
        style.getSourceAs<GeoJsonSource>(LEADER_SOURCE_ID)?.setGeoJson(FeatureCollection.fromFeatures(leaders))
    }

    /** The id of the planned pin under a tap, or null if the tap isn't on a planned pin. */
    fun hit(map: MapLibreMap, latLng: LatLng, density: Float): String? {
        val point = map.projection.toScreenLocation(latLng)
        // The box is 40 dp wide and 48 dp tall and reaches further above the tap than below. At
        // density 2 it covers 80 by 96 px.
        val rect = RectF(
            point.x - 20 * density, point.y - 36 * density,
            point.x + 20 * density, point.y + 12 * density,
        )
        // Leader lines never match because only the pin layer is queried. When several pins fall
        // inside the box, the first returned feature wins.
        return map.queryRenderedFeatures(rect, PIN_LAYER_ID).firstOrNull()?.getStringProperty("id")
    }

    private const val PIN_SOURCE_ID = "planned-trips"
    private const val PIN_LAYER_ID = "planned-trip-pins"
    private const val LEADER_SOURCE_ID = "planned-trip-leaders"
    private const val LEADER_LAYER_ID = "planned-trip-lines"
}
