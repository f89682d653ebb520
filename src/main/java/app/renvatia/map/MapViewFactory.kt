/*
 * Bundles every input needed to build a map view into one object that can be called with a
 * MapView. Calling it hands that view and all stored values to buildMapView and returns whatever
 * that returns. The MutableState fields and the pathPoints list are stored as references, so any
 * value buildMapView writes into them is seen by whoever created them.
 */
package app.renvatia.map

import androidx.compose.runtime.MutableState

import app.renvatia.net.GpsApi
import app.renvatia.net.SavedPlacesApi

import org.maplibre.android.maps.MapView
import org.maplibre.geojson.Point

/**
 * Keeps its constructor values unchanged, so it can be invoked any number of times and each call
 * passes the same values.
 */
private class MapViewFactory(private val kind: MapStyles.Kind, private val trackPoints: List<Point>, private val waypoints: List<SavedPlacesApi.Place>, private val device: GpsApi.Device?, private val followDevice: Boolean, private val dots: List<GpsApi.DeviceHistoryPoint>, private val lines: List<List<Point>>, private val shapes: List<List<Point>>, private val selectedIndex: Int?, private val labels: List<String?>, private val title: String?, private val zoom: Double, private val pathPoints: ArrayList<Point>, private val startIndex: Int?, private val stops: List<GpsApi.DeviceHistoryPoint>, private val subtitle: String?, private val otherDevice: GpsApi.Device?, private val showOther: Boolean, private val bearing: Double?, private val ready: Boolean, private val mapState: androidx.compose.runtime.MutableState<app.renvatia.map.VectorMapHandle?>, private val cameraState: androidx.compose.runtime.MutableState<CenterZoom?>, private val zoomState: androidx.compose.runtime.MutableState<Double>, private val followState: androidx.compose.runtime.MutableState<Boolean>, private val styleState: androidx.compose.runtime.MutableState<MapStyles.Kind?>, private val sheetState: androidx.compose.runtime.MutableState<SheetContent?>, private val selectedState: androidx.compose.runtime.MutableState<Int?>, private val shownState: androidx.compose.runtime.MutableState<Boolean>) : Function1<MapView, MapView> {
    /**
     * Argument order must match buildMapView's parameter list exactly, since many neighbouring
     * parameters share a type and a swap would still compile.
     */
    override fun invoke(v: MapView): MapView = buildMapView(v, this.kind, this.trackPoints, this.waypoints, this.device, this.followDevice, this.dots, this.lines, this.shapes, this.selectedIndex, this.labels, this.title, this.zoom, this.pathPoints, this.startIndex, this.stops, this.subtitle, this.otherDevice, this.showOther, this.bearing, this.ready, this.mapState, this.cameraState, this.zoomState, this.followState, this.styleState, this.sheetState, this.selectedState, this.shownState)
}
