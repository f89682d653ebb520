/*
 * Runs the tap action for a map item, either a point of interest or a pump on the route, using the
 * screen state captured at construction. Both actions take the same list, map, engines, view
 * model, elevation provider, coroutine scope, context and holders in the same order. They differ
 * only in the item passed second.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.renvatia.travel.MapViewModel
import app.renvatia.travel.data.PoiRepository
import app.renvatia.travel.data.SrtmElevationProvider
import app.renvatia.travel.engine.RouteEngine
import app.renvatia.travel.engine.VoiceGuidanceEngine
import kotlinx.coroutines.CoroutineScope

// Class id 0 holds a tapped POI in value1, any other id a pump on the route.
class MapScreenPoiAction0(
    private val list0: SnapshotStateList<*>,
    private val value1: Any,
    private val map2: SnapshotStateMap<*, *>,
    private val ref3: Ref<*>,
    private val state4: MutableState<*>,
    private val state5: MutableState<*>,
    private val state6: MutableState<*>,
    private val ref7: Ref<*>,
    private val coroutineScope8: CoroutineScope,
    private val state9: MutableState<*>,
    private val context10: Context,
    private val state11: MutableState<*>,
    private val state12: MutableState<*>,
    private val routeEngine13: RouteEngine,
    private val state14: MutableState<*>,
    private val state15: MutableState<*>,
    private val state16: MutableState<*>,
    private val state17: MutableState<*>,
    private val state18: MutableState<*>,
    private val state19: MutableState<*>,
    private val model20: MapViewModel,
    private val provider21: SrtmElevationProvider,
    private val ref22: Ref<*>,
    private val voiceGuidanceEngine23: VoiceGuidanceEngine,
    private val state24: MutableState<*>,
    private val state25: MutableState<*>,
    private val classId: Int
) : Function0<Any> {
    /**
     * The item type is checked only here. value1 is stored as Any, so a mismatch between classId
     * and the stored item surfaces as a ClassCastException when the tap runs, not when the
     * instance is built.
     */
    override fun invoke(): Any {
        // Only 0 selects the POI path, and every other id, for example 1 or 5, is treated as a
        // pump on the route.
        if (classId == 0) {
            return poiTapped(
                list0, value1 as PoiRepository.Poi, map2, ref3, state4, state5, state6, ref7, coroutineScope8,
                state9, context10, state11, state12, routeEngine13, state14, state15, state16, state17, state18,
                state19, model20, provider21, ref22, voiceGuidanceEngine23, state24, state25
            )
        } else {
            // This argument list matches the POI call except for the cast of value1, so a change
            // to the order in one call has to be mirrored in the other.
            return routeTapped(
                list0, value1 as PumpOnRoute, map2, ref3, state4, state5, state6, ref7, coroutineScope8,
                state9, context10, state11, state12, routeEngine13, state14, state15, state16, state17, state18,
                state19, model20, provider21, ref22, voiceGuidanceEngine23, state24, state25
            )
        }
    }
}
