/*
 * Packs the arguments of one of two lazy-list content builders into a single function object and
 * passes them on, with the LazyListScope, when the object is invoked. Each constructor fixes
 * classId and fills the same untyped fields, so one field can hold a different kind of value in
 * each variant. invoke casts the fields back to the types its target expects. Those casts only
 * succeed because each constructor stores the matching type in each field.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.renvatia.travel.MapViewModel
import app.renvatia.travel.bluetooth.BluetoothManager
import kotlinx.coroutines.CoroutineScope

/**
 * List content builder shared by the settings and search screens; [classId] selects which one runs.
 */
internal class SettingsScreenLambda1 : (LazyListScope) -> Unit {
    /**
     * Only the Bluetooth constructor sets 0 and only the search constructor sets 1. Any value
     * other than 0 also takes the search branch.
     */
    private val classId: Int
    private val context: Context
    private val callback: () -> Unit
    private val firstState: MutableState<*>
    private val secondState: MutableState<*>
    /**
     * Holds a BluetoothManager in variant 0 and a CoroutineScope in variant 1. handler, label,
     * model and items likewise change type with classId.
     */
    private val helper: Any
    private val thirdState: MutableState<*>
    private val handler: Any
    private val label: Any
    private val model: Any
    private val items: Any

    override fun invoke(scope: LazyListScope) {
        when (classId) {
            // The argument order differs from the constructor's order. For example, variant 0
            // passes state2 and state3 first and passes the two read-only State values later, as
            // label and model.
            0 -> SettingsScreen5.r8LambdaYGy(
                context, callback, firstState, secondState, helper as BluetoothManager, thirdState,
                handler as MutableState<*>, label as State<*>, model as State<*>, items as MutableState<*>, scope
            )
            else -> SearchScreen3Compact1.r8LambdaUvz(
                handler as Function1<*, *>, items as List<*>, firstState, secondState, helper as CoroutineScope,
                label as String, context, model as MapViewModel, callback, thirdState, scope
            )
        }
    }

    constructor(
        context: Context,
        callback: () -> Unit,
        manager: BluetoothManager,
        state: State<*>,
        state1: State<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>,
        state6: MutableState<*>
    ) {
        classId = 0
        this.context = context
        this.callback = callback
        firstState = state2
        secondState = state3
        helper = manager
        thirdState = state4
        handler = state5
        label = state
        model = state1
        items = state6
    }

    constructor(
        function: Function1<*, *>,
        list: List<*>,
        scope: CoroutineScope,
        query: String,
        context: Context,
        mapViewModel: MapViewModel,
        callback: () -> Unit,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>
    ) {
        classId = 1
        handler = function
        items = list
        firstState = state
        secondState = state1
        helper = scope
        label = query
        this.context = context
        model = mapViewModel
        this.callback = callback
        thirdState = state2
    }
}
