/*
 * Stores the full argument list of trackVectorMap so the call can be made again later from a
 * Composer and an Int. Invoking it passes every stored value in declaration order, then those two,
 * and does nothing else.
 */
package app.renvatia.map

import android.graphics.Bitmap

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import app.renvatia.net.GpsApi
import app.renvatia.net.SavedPlacesApi

/**
 * The callbacks, the content lambda and the State object are kept as references, so each later
 * call passes the same State and whatever it holds at that moment, while plain lists and numbers
 * stay as first given.
 */
private class TrackVectorMapContent(private val points: List<GpsApi.TrackPoint>, private val book: PlaceBook?, private val places: List<SavedPlacesApi.Place>, private val device: GpsApi.Device?, private val otherDevice: GpsApi.Device?, private val title: String?, private val showTrail: Boolean, private val showMarkers: Boolean, private val kind: MapStyles.Kind?, private val trail: List<GpsApi.TrackPoint>?, private val onSelect: (Int) -> Unit, private val stops: List<GpsApi.DeviceHistoryPoint>?, private val replayPoints: List<GpsApi.DeviceHistoryPoint>?, private val onReplay: ((Int) -> Unit)?, private val onStop: ((Int) -> Unit)?, private val startIndex: Int?, private val endIndex: Int?, private val markers: List<MapMarker>?, private val subtitle: String?, private val zoom: Double, private val ready: Boolean, private val mapState: androidx.compose.runtime.State<VectorMapHandle?>, private val events: List<MapEvent>, private val spots: List<SavedPlacesApi.Place>, private val bearing: Double?, private val onCameraMove: (Double) -> Unit, private val label: String?, private val plan: ReplayPlan?, private val sprites: Map<String, Bitmap>, private val playing: Boolean, private val content: @Composable (() -> Unit)?, private val modifier: Modifier, private val changed: Int, private val changed1: Int, private val changed2: Int, private val changed3: Int, private val changed4: Int, private val changed5: Int) : Function2<Composer?, Int, Unit> {
    /**
     * The six changed values are forwarded exactly as stored, while the Composer and Int come
     * fresh from each caller, so only those two can differ between calls.
     */
    override fun invoke(v0: Composer?, v1: Int) { trackVectorMap(this.points, this.book, this.places, this.device, this.otherDevice, this.title, this.showTrail, this.showMarkers, this.kind, this.trail, this.onSelect, this.stops, this.replayPoints, this.onReplay, this.onStop, this.startIndex, this.endIndex, this.markers, this.subtitle, this.zoom, this.ready, this.mapState, this.events, this.spots, this.bearing, this.onCameraMove, this.label, this.plan, this.sprites, this.playing, this.content, this.modifier, this.changed, this.changed1, this.changed2, this.changed3, this.changed4, this.changed5, v0, v1) }
}
