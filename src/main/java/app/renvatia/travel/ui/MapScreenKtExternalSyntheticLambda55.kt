/*
 * A no-argument callback that captures nineteen values and, when invoked, passes them unchanged to
 * one of three static functions in MapScreenKt. The arguments keep the constructor's order, except
 * that the Ref comes first and the list second, as in the constructor. The trailing classId
 * parameter is stored and picks the target, and all three targets receive an identical argument
 * list. The ids therefore differ only in which function body runs, not in what data it gets. No
 * call order is needed beyond construction, and the fields never change afterwards.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.renvatia.travel.engine.VoiceGuidanceEngine

/** Forwards to one of three MapScreen lambda bodies, chosen by the id passed in. */
class MapScreenKtExternalSyntheticLambda55(
    objectRef: Ref,
    snapshotStateList: SnapshotStateList<*>,
    voiceGuidanceEngine: VoiceGuidanceEngine,
    snapshotStateMap: SnapshotStateMap<*, *>,
    context: Context,
    mutableState: MutableState<*>,
    objectRef2: Ref,
    objectRef3: Ref,
    mutableState2: MutableState<*>,
    mutableState3: MutableState<*>,
    mutableState4: MutableState<*>,
    mutableState5: MutableState<*>,
    mutableState6: MutableState<*>,
    mutableState7: MutableState<*>,
    mutableState8: MutableState<*>,
    mutableState9: MutableState<*>,
    mutableState10: MutableState<*>,
    mutableState11: MutableState<*>,
    mutableState12: MutableState<*>,
    classId: Int
) : Function0<Any?> {
    /**
     * A value of 0 selects the first target and 1 the second. Every other value, including
     * negatives or out-of-range ids, selects the third.
     */
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: Ref = objectRef
    @JvmField val `f$1`: SnapshotStateList<*> = snapshotStateList
    @JvmField val `f$2`: VoiceGuidanceEngine = voiceGuidanceEngine
    @JvmField val `f$3`: SnapshotStateMap<*, *> = snapshotStateMap
    @JvmField val `f$4`: Context = context
    @JvmField val `f$5`: MutableState<*> = mutableState
    @JvmField val `f$6`: Ref = objectRef2
    @JvmField val `f$7`: Ref = objectRef3
    @JvmField val `f$8`: MutableState<*> = mutableState2
    @JvmField val `f$9`: MutableState<*> = mutableState3
    @JvmField val `f$10`: MutableState<*> = mutableState4
    @JvmField val `f$11`: MutableState<*> = mutableState5
    @JvmField val `f$12`: MutableState<*> = mutableState6
    @JvmField val `f$13`: MutableState<*> = mutableState7
    @JvmField val `f$14`: MutableState<*> = mutableState8
    @JvmField val `f$15`: MutableState<*> = mutableState9
    @JvmField val `f$16`: MutableState<*> = mutableState10
    @JvmField val `f$17`: MutableState<*> = mutableState11
    @JvmField val `f$18`: MutableState<*> = mutableState12

    override fun invoke(): Any? {
        // The list is read into a local once before the branch and is passed as the second
        // argument in all three calls.
        val list = `f$1`
        return when (`$r8$classId`) {
            0 -> MapScreenKt.`$r8$lambda$Btv5NG2rf52MtVgGwnO3fCmYdFM`(`f$0`, list, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, `f$14`, `f$15`, `f$16`, `f$17`, `f$18`)
            1 -> MapScreenKt.`$r8$lambda$_m2_NJMNKEnq0kvORP5KedV7I8M`(`f$0`, list, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, `f$14`, `f$15`, `f$16`, `f$17`, `f$18`)
            else -> MapScreenKt.`$r8$lambda$fNZsG827QE6snaTTidpyfiInyC0`(`f$0`, list, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, `f$14`, `f$15`, `f$16`, `f$17`, `f$18`)
        }
    }
}
