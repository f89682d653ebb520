/*
 * Adapts MapLibre's tap callback to a single top-level handler. The constructor captures the map,
 * the layout scope, the route and voice engines, the view model, the elevation provider, a
 * coroutine scope, a context and many Ref and state holders. Each tap then passes all of them, in
 * constructor order, to mapClickHandler, followed by the tapped point.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.renvatia.travel.MapViewModel
import app.renvatia.travel.data.SrtmElevationProvider
import app.renvatia.travel.engine.RouteEngine
import app.renvatia.travel.engine.VoiceGuidanceEngine
import kotlinx.coroutines.CoroutineScope
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap

// Forwards map taps together with the captured map screen state to the click handler.
class MapScreenMapClickListener(
    private val mapLibreMap0: MapLibreMap,
    private val boxScope1: BoxScope,
    private val routeEngine2: RouteEngine,
    private val voiceGuidanceEngine3: VoiceGuidanceEngine,
    private val ref4: Ref<*>,
    private val snapshotList5: SnapshotStateList<*>,
    private val ref6: Ref<*>,
    private val state7: State<*>,
    private val state8: MutableState<*>,
    private val state9: MutableState<*>,
    private val state10: MutableState<*>,
    private val state11: MutableState<*>,
    private val state12: MutableState<*>,
    private val state13: MutableState<*>,
    private val state14: MutableState<*>,
    private val state15: MutableState<*>,
    private val state16: MutableState<*>,
    private val ref17: Ref<*>,
    private val coroutineScope18: CoroutineScope,
    private val context19: Context,
    private val state20: MutableState<*>,
    private val state21: MutableState<*>,
    private val state22: MutableState<*>,
    private val state23: MutableState<*>,
    private val state24: MutableState<*>,
    private val state25: MutableState<*>,
    private val state26: MutableState<*>,
    private val model27: MapViewModel,
    private val provider28: SrtmElevationProvider,
    private val state29: MutableState<*>,
    private val state30: MutableState<*>
) : MapLibreMap.OnMapClickListener {
    /**
     * The handler's Boolean is returned unchanged. Under MapLibre's listener contract, true marks
     * the click as consumed so that listeners registered later do not receive it, and false lets
     * it pass on.
     */
    override fun onMapClick(lng: LatLng): Boolean {
        // The holders are passed as references rather than read here, so state written after this
        // listener was built is visible through the same objects. The tapped LatLng always goes
        // last, after the thirty-one captured values.
        return mapClickHandler(
            mapLibreMap0, boxScope1, routeEngine2, voiceGuidanceEngine3, ref4, snapshotList5, ref6, state7,
            state8, state9, state10, state11, state12, state13, state14, state15, state16, ref17,
            coroutineScope18, context19, state20, state21, state22, state23, state24, state25, state26,
            model27, provider28, state29, state30, lng
        )
    }
}
