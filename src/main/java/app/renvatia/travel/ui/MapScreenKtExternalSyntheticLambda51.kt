/*
 * A one-argument callback that holds twenty captured values and, when invoked, passes them all
 * plus its argument to one of two static functions in MapScreenKt. The `$r8$classId` field decides
 * both the target and how the argument is cast: 0 expects a String and 1 expects an Int. Each
 * constructor fills every field, so invoke never reads an unset slot. The second constructor takes
 * its parameters in a different order and maps them onto the same slots. After construction the
 * fields are read-only, so the object can be invoked any number of times.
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

/** Forwards to one of two MapScreen lambda bodies; the constructor used picks which one. */
class MapScreenKtExternalSyntheticLambda51 : Function1<Any?, Any?> {
    /**
     * Branch selector read by invoke: the first constructor sets it to 0 and the second to 1. Any
     * value other than 0 would fall into the Int branch.
     */
    @JvmField val `$r8$classId`: Int
    /**
     * Slot numbers follow the first target's parameter order. The id-0 branch passes f$0 to f$19
     * straight through, while the id-1 branch passes the same slots in a shuffled order.
     */
    @JvmField val `f$0`: SnapshotStateList<*>
    @JvmField val `f$1`: MutableState<*>
    @JvmField val `f$2`: Ref
    @JvmField val `f$3`: CoroutineScope
    @JvmField val `f$4`: MutableState<*>
    @JvmField val `f$5`: Context
    @JvmField val `f$6`: MutableState<*>
    @JvmField val `f$7`: MutableState<*>
    @JvmField val `f$8`: RouteEngine
    @JvmField val `f$9`: MutableState<*>
    @JvmField val `f$10`: MutableState<*>
    @JvmField val `f$11`: MutableState<*>
    @JvmField val `f$12`: MutableState<*>
    @JvmField val `f$13`: MutableState<*>
    @JvmField val `f$14`: MapViewModel
    @JvmField val `f$15`: SrtmElevationProvider
    @JvmField val `f$16`: Ref
    @JvmField val `f$17`: VoiceGuidanceEngine
    @JvmField val `f$18`: MutableState<*>
    @JvmField val `f$19`: MutableState<*>

    /**
     * Parameters fill f$0 to f$19 in order, and id 0 routes invoke to the function that takes a
     * String.
     */
    constructor(snapshotStateList: SnapshotStateList<*>, mutableState: MutableState<*>, objectRef: Ref, coroutineScope: CoroutineScope, mutableState2: MutableState<*>, context: Context, mutableState3: MutableState<*>, mutableState4: MutableState<*>, routeEngine: RouteEngine, mutableState5: MutableState<*>, mutableState6: MutableState<*>, mutableState7: MutableState<*>, mutableState8: MutableState<*>, mutableState9: MutableState<*>, mapViewModel: MapViewModel, srtmElevationProvider: SrtmElevationProvider, objectRef2: Ref, voiceGuidanceEngine: VoiceGuidanceEngine, mutableState10: MutableState<*>, mutableState11: MutableState<*>) {
        `$r8$classId` = 0
        `f$0` = snapshotStateList
        `f$1` = mutableState
        `f$2` = objectRef
        `f$3` = coroutineScope
        `f$4` = mutableState2
        `f$5` = context
        `f$6` = mutableState3
        `f$7` = mutableState4
        `f$8` = routeEngine
        `f$9` = mutableState5
        `f$10` = mutableState6
        `f$11` = mutableState7
        `f$12` = mutableState8
        `f$13` = mutableState9
        `f$14` = mapViewModel
        `f$15` = srtmElevationProvider
        `f$16` = objectRef2
        `f$17` = voiceGuidanceEngine
        `f$18` = mutableState10
        `f$19` = mutableState11
    }

    /**
     * Parameters are stored out of slot order. For example, the Ref (second parameter) goes to
     * f$2, the CoroutineScope (third) to f$3, and the first MutableState (fourth) to f$1. Invoke's
     * id-1 branch reads the slots back in exactly this parameter order, so the callee sees the
     * constructor's order.
     */
    constructor(snapshotStateList: SnapshotStateList<*>, objectRef: Ref, coroutineScope: CoroutineScope, mutableState: MutableState<*>, context: Context, mutableState2: MutableState<*>, mutableState3: MutableState<*>, routeEngine: RouteEngine, mutableState4: MutableState<*>, mutableState5: MutableState<*>, mutableState6: MutableState<*>, mutableState7: MutableState<*>, mutableState8: MutableState<*>, mutableState9: MutableState<*>, mapViewModel: MapViewModel, srtmElevationProvider: SrtmElevationProvider, objectRef2: Ref, voiceGuidanceEngine: VoiceGuidanceEngine, mutableState10: MutableState<*>, mutableState11: MutableState<*>) {
        `$r8$classId` = 1
        `f$0` = snapshotStateList
        `f$2` = objectRef
        `f$3` = coroutineScope
        `f$1` = mutableState
        `f$5` = context
        `f$4` = mutableState2
        `f$6` = mutableState3
        `f$8` = routeEngine
        `f$7` = mutableState4
        `f$9` = mutableState5
        `f$10` = mutableState6
        `f$11` = mutableState7
        `f$12` = mutableState8
        `f$13` = mutableState9
        `f$14` = mapViewModel
        `f$15` = srtmElevationProvider
        `f$16` = objectRef2
        `f$17` = voiceGuidanceEngine
        `f$18` = mutableState10
        `f$19` = mutableState11
    }

    /**
     * The result is whatever the chosen MapScreenKt function returns. The cast of obj depends on
     * the branch.
     */
    override fun invoke(obj: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                // Here obj must be a String; null or any other type makes the cast throw
                // ClassCastException before the call.
                val queryStr = obj as String
                MapScreenKt.`$r8$lambda$0K9lGJkgI3zJtRQYSG4xnNQp488`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, `f$14`, `f$15`, `f$16`, `f$17`, `f$18`, `f$19`, queryStr)
            }
            else -> {
                // Here obj must be an Int; null or any other type makes the cast throw
                // ClassCastException.
                val intValue = obj as Int
                // The argument order mirrors the second constructor's parameter list. For example,
                // the fourth argument f$1 is that constructor's fourth parameter, mutableState,
                // and the sixth, f$4, is mutableState2.
                MapScreenKt.`$r8$lambda$Rk3k57drG5c7GS45r7n2HBk0uTs`(`f$0`, `f$2`, `f$3`, `f$1`, `f$5`, `f$4`, `f$6`, `f$8`, `f$7`, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, `f$14`, `f$15`, `f$16`, `f$17`, `f$18`, `f$19`, intValue)
            }
        }
    }
}
