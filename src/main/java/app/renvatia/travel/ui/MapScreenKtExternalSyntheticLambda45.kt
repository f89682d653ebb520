/*
 * Captures twenty-four values (states, a list, Refs, a coroutine scope, a Context, a route engine,
 * a view model, an elevation provider and a voice engine) and replays them to one of two
 * MapScreenKt bodies when invoked. The primary constructor is private and fixes the field layout.
 * The two public constructors set classId to 0 or 1 and accept the same values in different
 * call-site orders. Because the fields line up the same way for both ids, invoke can pass them to
 * either body identically.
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

// Holds the captures of two lambda bodies; each secondary constructor takes them in its own order.
public class MapScreenKtExternalSyntheticLambda45 private constructor(
    val classId: Int,
    val state: MutableState<Any?>,
    val list: SnapshotStateList<Any?>,
    val ref: Ref,
    val state1: MutableState<Any?>,
    val state2: MutableState<Any?>,
    val ref1: Ref,
    val scope: CoroutineScope,
    val state3: MutableState<Any?>,
    val context: Context,
    val state4: MutableState<Any?>,
    val state5: MutableState<Any?>,
    val routeEngine: RouteEngine,
    val state6: MutableState<Any?>,
    val state7: MutableState<Any?>,
    val state8: MutableState<Any?>,
    val state9: MutableState<Any?>,
    val state10: MutableState<Any?>,
    val viewModel: MapViewModel,
    val elevationProvider: SrtmElevationProvider,
    val ref2: Ref,
    val voiceEngine: VoiceGuidanceEngine,
    val state11: MutableState<Any?>,
    val state12: MutableState<Any?>,
    val state13: MutableState<Any?>,
) : Function0<Any?> {
    /**
     * Builds an id 0 instance. Its parameter order matches the primary fields one to one, so the
     * CoroutineScope is the seventh argument and the Context the ninth.
     */
    constructor(
        state: MutableState<Any?>, list: SnapshotStateList<Any?>, ref: Ref,
        state1: MutableState<Any?>, state2: MutableState<Any?>, ref1: Ref, scope: CoroutineScope,
        state3: MutableState<Any?>, context: Context, state4: MutableState<Any?>, state5: MutableState<Any?>,
        routeEngine: RouteEngine, state6: MutableState<Any?>, state7: MutableState<Any?>,
        state8: MutableState<Any?>, state9: MutableState<Any?>, state10: MutableState<Any?>,
        viewModel: MapViewModel, elevationProvider: SrtmElevationProvider, ref2: Ref,
        voiceEngine: VoiceGuidanceEngine, state11: MutableState<Any?>, state12: MutableState<Any?>,
        state13: MutableState<Any?>,
    ) : this(
        0, state, list, ref, state1, state2, ref1, scope, state3, context, state4, state5, routeEngine,
        state6, state7, state8, state9, state10, viewModel, elevationProvider, ref2, voiceEngine,
        state11, state12, state13,
    )

    /**
     * Builds an id 1 instance. Its arguments are forwarded to the primary constructor by name, so
     * each value still reaches the field of the same name, and only the call-site order changes.
     * Here the CoroutineScope is fourth and the Context sixth. The two constructors have the same
     * arity and are told apart by parameter types, for example CoroutineScope versus MutableState
     * in fourth place. Swapping two MutableState arguments still compiles but feeds the wrong
     * state to the body.
     */
    constructor(
        state: MutableState<Any?>, list: SnapshotStateList<Any?>, ref: Ref,
        scope: CoroutineScope, state1: MutableState<Any?>, context: Context, state2: MutableState<Any?>,
        state3: MutableState<Any?>, routeEngine: RouteEngine, state4: MutableState<Any?>,
        state5: MutableState<Any?>, state6: MutableState<Any?>, state7: MutableState<Any?>,
        state8: MutableState<Any?>, viewModel: MapViewModel, elevationProvider: SrtmElevationProvider,
        ref1: Ref, voiceEngine: VoiceGuidanceEngine, state9: MutableState<Any?>,
        state10: MutableState<Any?>, ref2: Ref, state11: MutableState<Any?>, state12: MutableState<Any?>,
        state13: MutableState<Any?>,
    ) : this(
        1, state, list, ref, state1, state2, ref1, scope, state3, context, state4, state5, routeEngine,
        state6, state7, state8, state9, state10, viewModel, elevationProvider, ref2, voiceEngine,
        state11, state12, state13,
    )

    override fun invoke(): Any? {
        // Both branches pass all twenty-four fields in the same order, so the two bodies get
        // identical argument lists. Any classId other than 0 runs the second body, although the
        // public constructors can only set 0 or 1.
        return when (classId) {
            0 -> MapScreenKt.`$r8$lambda$6KkqX03e5IpknRPg1ZoPCoP_Z0w`(
                state, list, ref, state1, state2, ref1, scope, state3, context, state4, state5, routeEngine,
                state6, state7, state8, state9, state10, viewModel, elevationProvider, ref2, voiceEngine,
                state11, state12, state13,
            )
            else -> MapScreenKt.`$r8$lambda$_EZuBJMp7R_b0rVPRbTZ2VZa4CM`(
                state, list, ref, state1, state2, ref1, scope, state3, context, state4, state5, routeEngine,
                state6, state7, state8, state9, state10, viewModel, elevationProvider, ref2, voiceEngine,
                state11, state12, state13,
            )
        }
    }
}
