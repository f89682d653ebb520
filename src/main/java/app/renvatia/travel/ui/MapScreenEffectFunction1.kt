/*
 * Builds one of two callbacks over a single set of fields. The first constructor sets class id 0
 * and later forwards a chosen saved place to mapPlaceSelected, while the second sets class id 1
 * and later forwards a DisposableEffectScope to mapLocationEffect. Each constructor fills every
 * field, but the same field holds different objects depending on the id, and invoke casts the
 * shared slots back to the types its branch needs. The id is fixed at construction, so an instance
 * never switches roles.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.renvatia.net.SavedPlacesApi
import app.renvatia.travel.MapViewModel
import app.renvatia.travel.data.SrtmElevationProvider
import app.renvatia.travel.engine.RouteEngine
import app.renvatia.travel.engine.VoiceGuidanceEngine
import com.google.android.gms.location.FusedLocationProviderClient
import kotlinx.coroutines.CoroutineScope

// Shares its slots between the saved-place handler (class id 0) and the location effect (class id 1).
class MapScreenEffectFunction1 : Function1<Any, Any> {
    /**
     * Written only by the constructors, as 0 for the saved-place role and 1 for the
     * location-effect role. invoke tests it against 0 alone.
     */
    private val classId: Int
    /**
     * Typed Any because it holds a SnapshotStateList for id 0 and a FusedLocationProviderClient
     * for id 1.
     */
    private val value0: Any
    private val ref1: Ref<*>
    private val state2: MutableState<*>
    private val state3: MutableState<*>
    private val ref4: Ref<*>
    private val scope5: CoroutineScope
    private val state6: MutableState<*>
    private val context7: Context
    private val state8: MutableState<*>
    private val state9: MutableState<*>
    /**
     * Holds a RouteEngine for id 0 and a MutableLongState for id 1.
     */
    private val value10: Any
    private val state11: MutableState<*>
    private val state12: MutableState<*>
    private val state13: MutableState<*>
    private val state14: MutableState<*>
    private val state15: MutableState<*>
    /**
     * Holds a MapViewModel for id 0 and a MutableLongState for id 1.
     */
    private val value16: Any
    private val provider17: SrtmElevationProvider
    private val ref18: Ref<*>
    private val engine19: VoiceGuidanceEngine
    private val state20: MutableState<*>
    /**
     * Declared as MutableState, which MutableLongState extends, so id 1 can store a
     * MutableLongState here and cast it back in invoke.
     */
    private val value21: MutableState<*>

    /**
     * Saved-place role: every parameter goes into the field with the same name, so invoke can pass
     * the fields back in declaration order.
     */
    constructor(
        snapshotList0: SnapshotStateList<*>,
        ref1: Ref<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        ref4: Ref<*>,
        scope5: CoroutineScope,
        state6: MutableState<*>,
        context7: Context,
        state8: MutableState<*>,
        state9: MutableState<*>,
        value10: RouteEngine,
        state11: MutableState<*>,
        state12: MutableState<*>,
        state13: MutableState<*>,
        state14: MutableState<*>,
        state15: MutableState<*>,
        value16: MapViewModel,
        provider17: SrtmElevationProvider,
        ref18: Ref<*>,
        engine19: VoiceGuidanceEngine,
        state20: MutableState<*>,
        value21: MutableState<*>
    ) {
        this.classId = 0
        this.value0 = snapshotList0
        this.ref1 = ref1
        this.state2 = state2
        this.state3 = state3
        this.ref4 = ref4
        this.scope5 = scope5
        this.state6 = state6
        this.context7 = context7
        this.state8 = state8
        this.state9 = state9
        this.value10 = value10
        this.state11 = state11
        this.state12 = state12
        this.state13 = state13
        this.state14 = state14
        this.state15 = state15
        this.value16 = value16
        this.provider17 = provider17
        this.ref18 = ref18
        this.engine19 = engine19
        this.state20 = state20
        this.value21 = value21
    }

    /**
     * Location-effect role: parameters land in slots whose names do not match, for example state1
     * in state2, ref2 in ref1 and value3 in value21. The slot assignments here and the argument
     * order in the id 1 branch of invoke must therefore be changed together.
     */
    constructor(
        client0: FusedLocationProviderClient,
        state1: MutableState<*>,
        ref2: Ref<*>,
        value3: MutableLongState,
        state4: MutableState<*>,
        value5: MutableLongState,
        value6: MutableLongState,
        context7: Context,
        ref8: Ref<*>,
        engine9: VoiceGuidanceEngine,
        provider10: SrtmElevationProvider,
        scope11: CoroutineScope,
        ref12: Ref<*>,
        state13: MutableState<*>,
        state14: MutableState<*>,
        state15: MutableState<*>,
        state16: MutableState<*>,
        state17: MutableState<*>,
        state18: MutableState<*>,
        state19: MutableState<*>,
        state20: MutableState<*>,
        state21: MutableState<*>
    ) {
        this.classId = 1
        this.value0 = client0
        this.state2 = state1
        this.ref1 = ref2
        this.value21 = value3
        this.state3 = state4
        this.value10 = value5
        this.value16 = value6
        this.context7 = context7
        this.ref4 = ref8
        this.engine19 = engine9
        this.provider17 = provider10
        this.scope5 = scope11
        this.ref18 = ref12
        this.state6 = state13
        this.state8 = state14
        this.state9 = state15
        this.state11 = state16
        this.state12 = state17
        this.state13 = state18
        this.state14 = state19
        this.state15 = state20
        this.state20 = state21
    }

    /**
     * Any id other than 0 takes the location-effect branch. Passing the wrong argument type for
     * the instance's role throws ClassCastException at the cast.
     */
    override fun invoke(value: Any): Any {
        if (classId == 0) {
            // The casts restore the id 0 types, and the chosen place is cast to
            // SavedPlacesApi.Place and appended after the twenty-two captured values.
            return mapPlaceSelected(
                value0 as SnapshotStateList<*>, ref1, state2, state3, ref4, scope5, state6, context7, state8,
                state9, value10 as RouteEngine, state11, state12, state13, state14, state15,
                value16 as MapViewModel, provider17, ref18, engine19, state20, value21,
                value as SavedPlacesApi.Place
            )
        } else {
            // The slots are read back so that the arguments follow the second constructor's
            // parameter order exactly, client0, state1, ref2, value3 and so on through state21,
            // with the effect scope last.
            return mapLocationEffect(
                value0 as FusedLocationProviderClient, state2, ref1, value21 as MutableLongState, state3,
                value10 as MutableLongState, value16 as MutableLongState, context7, ref4, engine19, provider17,
                scope5, ref18, state6, state8, state9, state11, state12, state13, state14, state15, state20,
                value as DisposableEffectScope
            )
        }
    }
}
