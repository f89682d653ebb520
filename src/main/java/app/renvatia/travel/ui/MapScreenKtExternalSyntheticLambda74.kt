/*
 * A no-argument callback whose two constructors capture six values and set `$r8$classId` to 0 or
 * 1; invoke then calls one of two MapScreenKt functions. Because f$0 is typed Any?, invoke casts
 * it to Context for id 0 and to MutableState for id 1. The id and the stored type must therefore
 * agree, or the cast throws.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.travel.engine.VoiceGuidanceEngine

/**
 * Forwards to one of two MapScreen lambda bodies; the constructor used picks which one.
 * f$0 holds a Context for the first and a MutableState for the second.
 */
class MapScreenKtExternalSyntheticLambda74 : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: MutableState<*>
    @JvmField val `f$2`: MutableState<*>
    @JvmField val `f$3`: MutableState<*>
    @JvmField val `f$4`: Ref
    @JvmField val `f$5`: VoiceGuidanceEngine

    constructor(context: Context, mutableState: MutableState<*>, mutableState2: MutableState<*>, mutableState3: MutableState<*>, objectRef: Ref, voiceGuidanceEngine: VoiceGuidanceEngine) {
        `$r8$classId` = 0
        `f$0` = context
        `f$1` = mutableState
        `f$2` = mutableState2
        `f$3` = mutableState3
        `f$4` = objectRef
        `f$5` = voiceGuidanceEngine
    }

    /**
     * The parameters land out of slot order. Invoke's id-1 branch passes f$1, f$4, f$2, f$5, f$3,
     * f$0, which is exactly this constructor's parameter order, ending with mutableState4 taken
     * from f$0.
     */
    constructor(mutableState: MutableState<*>, objectRef: Ref, mutableState2: MutableState<*>, voiceGuidanceEngine: VoiceGuidanceEngine, mutableState3: MutableState<*>, mutableState4: MutableState<*>) {
        `$r8$classId` = 1
        `f$1` = mutableState
        `f$4` = objectRef
        `f$2` = mutableState2
        `f$5` = voiceGuidanceEngine
        `f$3` = mutableState3
        `f$0` = mutableState4
    }

    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> MapScreenKt.`$r8$lambda$JfBtaw9CTVK8V7a7qULOCSlcngY`(`f$0` as Context, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`)
            else -> MapScreenKt.`$r8$lambda$upAHbowAxg8E3YsuIMAYUIgvHFg`(`f$1`, `f$4`, `f$2`, `f$5`, `f$3`, `f$0` as MutableState<*>)
        }
    }
}
