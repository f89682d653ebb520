/*
 * Waits for a layout pass that gives the map view a positive width and height, then detaches
 * itself and calls fitCamera once with the stored map, points, fallback device, view and extra
 * coordinates.
 */
package app.renvatia.map

import android.view.View
import app.renvatia.net.GpsApi
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView

/** A view with no size can't be framed, so the camera is fitted once the
 *  view has been laid out with a non-zero width and height. */
class FitCameraOnLayout(
    private val map: MapLibreMap,
    private val points: List<GpsApi.Point>,
    private val fallbackDevice: GpsApi.Device,
    private val view: MapView,
    private val extra: List<LatLng>,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // A zero or negative extent leaves the listener attached for the next layout pass.
        if (right <= left || bottom <= top) return
        // Detached first, so later layout changes never refit.
        v.removeOnLayoutChangeListener(this)
        fitCamera(map, points, fallbackDevice, view, extra)
    }
}
