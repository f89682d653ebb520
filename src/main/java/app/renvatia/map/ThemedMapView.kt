/*
 * Builds a plain MapLibre MapView from the given context.
 */
package app.renvatia.map

import android.content.Context
import org.maplibre.android.maps.MapView

/** MapView creation point for the whole app. */
object ThemedMapView {
    fun create(ctx: Context): MapView = MapView(ctx)
}
