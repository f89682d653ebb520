/*
 * Turns a tapped POI into a single poiTapped call. Every captured value is held untyped and cast
 * back to its real type only when the tap arrives.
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

import kotlin.jvm.internal.Ref

// Handles a tapped POI with all state captured from the map screen.
class MapScreenLambda90(private val stateList: Any?, private val stateMap: Any?, private val ref: Any?, private val state: Any?, private val state1: Any?, private val ref1: Any?, private val scope: Any?, private val state2: Any?, private val context: Any?, private val state3: Any?, private val state4: Any?, private val routeEngine: Any?, private val state5: Any?, private val state6: Any?, private val state7: Any?, private val state8: Any?, private val state9: Any?, private val state10: Any?, private val viewModel: Any?, private val elevationProvider: Any?, private val ref2: Any?, private val voiceEngine: Any?, private val state11: Any?, private val state12: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Arguments are matched by position, so the constructor order must line up exactly with
        // the parameters of poiTapped. A swapped or wrongly typed capture shows up only at tap
        // time, as a ClassCastException. The casts pass the displayed POI list, the hit map keyed
        // by Long, refs for a Long id, an annotation and the maneuver list, and the route,
        // voice-guidance and elevation engines. They also pass the view model, several String,
        // Long and GeoPoint states, and the reroute-engine state. state11 stays as
        // MutableState<*>, so poiTapped gets it without an element type.
        return (p1 as PoiRepository.Poi).poiTapped(stateList as SnapshotStateList<app.renvatia.travel.data.PoiRepository.Poi>, stateMap as SnapshotStateMap<Long, app.renvatia.travel.data.PoiSources.Hit>, ref as Ref.ObjectRef<Long?>, state as MutableState<String?>, state1 as MutableState<String?>, ref1 as Ref.ObjectRef<Annotation?>, scope as CoroutineScope, state2 as MutableState<GeoPoint?>, context as Context, state3 as MutableState<RouteResult?>, state4 as MutableState<String?>, routeEngine as RouteEngine, state5 as MutableState<String>, state6 as MutableState<List<app.renvatia.travel.data.PoiRepository.Poi>>, state7 as MutableState<Long?>, state8 as MutableState<Long?>, state9 as MutableState<Long?>, state10 as MutableState<Long?>, viewModel as MapViewModel, elevationProvider as SrtmElevationProvider, ref2 as Ref.ObjectRef<List<app.renvatia.travel.engine.Maneuver>?>, voiceEngine as VoiceGuidanceEngine, state11 as MutableState<*>, state12 as MutableState<app.renvatia.travel.engine.RerouteEngine?>)
    }
}
