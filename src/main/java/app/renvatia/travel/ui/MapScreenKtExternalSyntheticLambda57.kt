/*
 * A no-argument callback with four constructors, which set `$r8$classId` to 0, 2, 3 and 1 in
 * declaration order and store twenty captured values in f$0 to f$19. Invoke reads the id and
 * passes the slots to one of four MapScreenKt functions. Ids 0 to 2 share one layout:
 * CoroutineScope in f$4, RouteEngine in f$8, MapViewModel in f$14 and SrtmElevationProvider in
 * f$15. Id 3 reuses those Any? slots for a Function0, a SnapshotStateMap, a Ref and a
 * MutableState. Invoke casts each slot to the type stored for the current id, so a slot may only
 * hold what its id's branch expects.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.renvatia.travel.MapViewModel
import app.renvatia.travel.data.SrtmElevationProvider
import app.renvatia.travel.engine.RouteEngine
import app.renvatia.travel.engine.VoiceGuidanceEngine
import kotlinx.coroutines.CoroutineScope

/**
 * Forwards to one of four MapScreen lambda bodies; the constructor used picks which one.
 * Fields typed Any? hold different types depending on that choice.
 */
class MapScreenKtExternalSyntheticLambda57 : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: SnapshotStateList<*>
    @JvmField val `f$1`: Context
    @JvmField val `f$2`: MutableState<*>
    @JvmField val `f$3`: Ref
    /**
     * Typed Any? because it holds a CoroutineScope for ids 0 to 2 and a Function0 for id 3.
     */
    @JvmField val `f$4`: Any?
    @JvmField val `f$5`: MutableState<*>
    @JvmField val `f$6`: MutableState<*>
    @JvmField val `f$7`: MutableState<*>
    /**
     * Holds a RouteEngine for ids 0 to 2 and a SnapshotStateMap for id 3.
     */
    @JvmField val `f$8`: Any?
    @JvmField val `f$9`: MutableState<*>
    @JvmField val `f$10`: MutableState<*>
    @JvmField val `f$11`: MutableState<*>
    @JvmField val `f$12`: MutableState<*>
    @JvmField val `f$13`: MutableState<*>
    /**
     * This slot and f$15 hold a MapViewModel and an SrtmElevationProvider for ids 0 to 2, but a
     * Ref and a MutableState for id 3.
     */
    @JvmField val `f$14`: Any?
    @JvmField val `f$15`: Any?
    @JvmField val `f$16`: Ref
    @JvmField val `f$17`: VoiceGuidanceEngine
    @JvmField val `f$18`: MutableState<*>
    @JvmField val `f$19`: MutableState<*>

    /**
     * Parameters fill f$0 to f$19 in order, and the id-0 branch passes them back in the same
     * order.
     */
    constructor(snapshotStateList: SnapshotStateList<*>, context: Context, mutableState: MutableState<*>, objectRef: Ref, coroutineScope: CoroutineScope, mutableState2: MutableState<*>, mutableState3: MutableState<*>, mutableState4: MutableState<*>, routeEngine: RouteEngine, mutableState5: MutableState<*>, mutableState6: MutableState<*>, mutableState7: MutableState<*>, mutableState8: MutableState<*>, mutableState9: MutableState<*>, mapViewModel: MapViewModel, srtmElevationProvider: SrtmElevationProvider, objectRef2: Ref, voiceGuidanceEngine: VoiceGuidanceEngine, mutableState10: MutableState<*>, mutableState11: MutableState<*>) {
        `$r8$classId` = 0
        `f$0` = snapshotStateList
        `f$1` = context
        `f$2` = mutableState
        `f$3` = objectRef
        `f$4` = coroutineScope
        `f$5` = mutableState2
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
     * Parameters are stored out of slot order: the Ref (second) goes to f$3, the CoroutineScope
     * (third) to f$4, the MutableState (fourth) to f$2 and the Context (fifth) to f$1. The id-2
     * branch passes slots in numeric order, so the Context given fifth here reaches the callee as
     * its second argument.
     */
    constructor(snapshotStateList: SnapshotStateList<*>, objectRef: Ref, coroutineScope: CoroutineScope, mutableState: MutableState<*>, context: Context, mutableState2: MutableState<*>, mutableState3: MutableState<*>, routeEngine: RouteEngine, mutableState4: MutableState<*>, mutableState5: MutableState<*>, mutableState6: MutableState<*>, mutableState7: MutableState<*>, mutableState8: MutableState<*>, mutableState9: MutableState<*>, mapViewModel: MapViewModel, srtmElevationProvider: SrtmElevationProvider, objectRef2: Ref, voiceGuidanceEngine: VoiceGuidanceEngine, mutableState10: MutableState<*>, mutableState11: MutableState<*>) {
        `$r8$classId` = 2
        `f$0` = snapshotStateList
        `f$3` = objectRef
        `f$4` = coroutineScope
        `f$2` = mutableState
        `f$1` = context
        `f$5` = mutableState2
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
     * The slots are scattered, but invoke's last branch reads them back as f$0, f$4, f$2, f$3,
     * f$17, f$8, f$1 and so on. That is exactly this constructor's parameter order, ending with
     * mutableState12 taken from f$15.
     */
    constructor(snapshotStateList: SnapshotStateList<*>, function0: Function0<*>, mutableState: MutableState<*>, objectRef: Ref, voiceGuidanceEngine: VoiceGuidanceEngine, snapshotStateMap: SnapshotStateMap<*, *>, context: Context, mutableState2: MutableState<*>, objectRef2: Ref, objectRef3: Ref, mutableState3: MutableState<*>, mutableState4: MutableState<*>, mutableState5: MutableState<*>, mutableState6: MutableState<*>, mutableState7: MutableState<*>, mutableState8: MutableState<*>, mutableState9: MutableState<*>, mutableState10: MutableState<*>, mutableState11: MutableState<*>, mutableState12: MutableState<*>) {
        `$r8$classId` = 3
        `f$0` = snapshotStateList
        `f$4` = function0
        `f$2` = mutableState
        `f$3` = objectRef
        // The engine goes into f$17, the one slot typed VoiceGuidanceEngine, which is also where
        // the other constructors put it.
        `f$17` = voiceGuidanceEngine
        `f$8` = snapshotStateMap
        `f$1` = context
        `f$5` = mutableState2
        `f$16` = objectRef2
        // The Ref goes into the Any? slot f$14, and mutableState12 below goes into f$15. Invoke
        // casts them back to Ref and MutableState.
        `f$14` = objectRef3
        `f$6` = mutableState3
        `f$7` = mutableState4
        `f$9` = mutableState5
        `f$10` = mutableState6
        `f$11` = mutableState7
        `f$12` = mutableState8
        `f$13` = mutableState9
        `f$18` = mutableState10
        `f$19` = mutableState11
        `f$15` = mutableState12
    }

    /**
     * Parameters are stored out of slot order: the CoroutineScope (second) goes to f$4 and the
     * Context (sixth) to f$1. The id-1 branch passes slots numerically, so the CoroutineScope
     * given second here arrives as the callee's fifth argument.
     */
    constructor(snapshotStateList: SnapshotStateList<*>, coroutineScope: CoroutineScope, mutableState: MutableState<*>, objectRef: Ref, mutableState2: MutableState<*>, context: Context, mutableState3: MutableState<*>, mutableState4: MutableState<*>, routeEngine: RouteEngine, mutableState5: MutableState<*>, mutableState6: MutableState<*>, mutableState7: MutableState<*>, mutableState8: MutableState<*>, mutableState9: MutableState<*>, mapViewModel: MapViewModel, srtmElevationProvider: SrtmElevationProvider, objectRef2: Ref, voiceGuidanceEngine: VoiceGuidanceEngine, mutableState10: MutableState<*>, mutableState11: MutableState<*>) {
        `$r8$classId` = 1
        `f$0` = snapshotStateList
        `f$4` = coroutineScope
        `f$2` = mutableState
        `f$3` = objectRef
        `f$5` = mutableState2
        `f$1` = context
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
     * Each cast succeeds only if the slot holds what the current id's constructor stored. For id
     * 3, f$8 is a SnapshotStateMap, so casting it to RouteEngine as the other branches do would
     * throw ClassCastException.
     */
    override fun invoke(): Any? {
        val list = `f$0`
        // Ids 0, 1 and 2 call three targets with identical argument lists. Any other id, not only
        // 3, takes the last branch and its casts.
        return when (`$r8$classId`) {
            0 -> MapScreenKt.`$r8$lambda$Ww_LSS9_EG9NFwjCUfW3CLLOaPQ`(list, `f$1`, `f$2`, `f$3`, `f$4` as CoroutineScope, `f$5`, `f$6`, `f$7`, `f$8` as RouteEngine, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, `f$14` as MapViewModel, `f$15` as SrtmElevationProvider, `f$16`, `f$17`, `f$18`, `f$19`)
            1 -> MapScreenKt.`$r8$lambda$_ilAmSvrz3YcFibNww1Slj6I6QU`(list, `f$1`, `f$2`, `f$3`, `f$4` as CoroutineScope, `f$5`, `f$6`, `f$7`, `f$8` as RouteEngine, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, `f$14` as MapViewModel, `f$15` as SrtmElevationProvider, `f$16`, `f$17`, `f$18`, `f$19`)
            2 -> MapScreenKt.`$r8$lambda$Gg_BSCoWUJ3gqVB9Ig6yJvewU4o`(list, `f$1`, `f$2`, `f$3`, `f$4` as CoroutineScope, `f$5`, `f$6`, `f$7`, `f$8` as RouteEngine, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, `f$14` as MapViewModel, `f$15` as SrtmElevationProvider, `f$16`, `f$17`, `f$18`, `f$19`)
            else -> MapScreenKt.`$r8$lambda$l99E2TRkW9cdsTeqn65AUiCAPWE`(list, `f$4` as Function0<*>, `f$2`, `f$3`, `f$17`, `f$8` as SnapshotStateMap<*, *>, `f$1`, `f$5`, `f$16`, `f$14` as Ref, `f$6`, `f$7`, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, `f$18`, `f$19`, `f$15` as MutableState<*>)
        }
    }
}
