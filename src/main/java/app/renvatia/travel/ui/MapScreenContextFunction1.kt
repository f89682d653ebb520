/*
 * Wraps thirty-four captured map screen values so that a callback receiving a Context can run
 * mapContextAction with the full screen state.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.renvatia.travel.MapViewModel
import app.renvatia.travel.data.SrtmElevationProvider
import app.renvatia.travel.engine.RouteEngine
import app.renvatia.travel.engine.VoiceGuidanceEngine
import kotlinx.coroutines.CoroutineScope

/**
 * The fields are fixed at construction and keep references to the state holders rather than copies
 * of their values. The action therefore works on the same holders the screen writes to.
 */
class MapScreenContextFunction1(
    private val context0: Context,
    private val state1: MutableState<*>,
    private val state2: MutableState<*>,
    private val state3: MutableState<*>,
    private val ref4: Ref<*>,
    private val scope5: CoroutineScope,
    private val state6: MutableState<*>,
    private val state7: MutableState<*>,
    private val routeEngine9: RouteEngine,
    private val voiceGuidanceEngine10: VoiceGuidanceEngine,
    private val list11: SnapshotStateList<*>,
    private val ref12: Ref<*>,
    private val state13: MutableState<*>,
    private val state14: MutableState<*>,
    private val state15: MutableState<*>,
    private val state16: MutableState<*>,
    private val state17: MutableState<*>,
    private val state18: MutableState<*>,
    private val state19: MutableState<*>,
    private val state20: MutableState<*>,
    private val ref21: Ref<*>,
    private val state22: MutableState<*>,
    private val state23: MutableState<*>,
    private val state24: MutableState<*>,
    private val state25: MutableState<*>,
    private val state26: MutableState<*>,
    private val state27: MutableState<*>,
    private val state28: MutableState<*>,
    private val model29: MapViewModel,
    private val provider30: SrtmElevationProvider,
    private val state31: MutableState<*>,
    private val state32: MutableState<*>,
    private val state33: MutableState<*>,
    private val state34: MutableState<*>
) : Function1<Any, Any> {
    /**
     * The parameter is typed Any to satisfy Function1<Any, Any>. The cast to Context throws
     * ClassCastException if a caller passes anything else.
     */
    override fun invoke(value: Any): Any {
        // Arguments follow the constructor's parameter order, with the incoming Context last,
        // after the captured one held in context0.
        return mapContextAction(
            context0, state1, state2, state3, ref4, scope5, state6, state7, routeEngine9, voiceGuidanceEngine10,
            list11, ref12, state13, state14, state15, state16, state17, state18, state19, state20, ref21,
            state22, state23, state24, state25, state26, state27, state28, model29, provider30, state31,
            state32, state33, state34, value as Context
        )
    }
}
