/*
 * Pairs a shared MutableState with one other captured value whose type depends on classId. On
 * invoke it casts that value and calls the matching MapScreenKt body.
 */
package app.renvatia.travel.ui

import androidx.compose.runtime.MutableState

import app.renvatia.travel.engine.VoiceGuidanceEngine
import app.renvatia.travel.phonelink.PhoneLinkState

// Dispatches to one of several lambda bodies, chosen by classId; the captured value's type depends on classId.
public class MapScreenKtExternalSyntheticLambda35(
    val classId: Int,
    val state: MutableState<Any?>,
    val captured: Any?,
) : Function0<Any?> {
    /**
     * This shortcut builds only id 0. It stores the Ref as the captured value, which the first
     * branch then casts back to Ref.
     */
    constructor(state: MutableState<Any?>, ref: Ref) : this(0, state, ref)

    override fun invoke(): Any? {
        // Argument order differs by branch. Id 0 passes state first, while ids 1, 2 and any other
        // value pass the cast captured value first and state second.
        return when (this.classId) {
            0 -> MapScreenKt.`$r8$lambda$S_QxIfvhPd5Lua_RW2kt0Qh42Ag`(state, captured as Ref)
            1 -> MapScreenKt.`$r8$lambda$zaT1rgc8ONYf0yiIqZc18HqD6W0`(captured as PumpOnRoute, state)
            2 -> MapScreenKt.`$r8$lambda$ZoU1lyDlNccATOH_2hADBu47Gww`(captured as PhoneLinkState.NotificationItem, state)
            else -> MapScreenKt.`$r8$lambda$ZypfUcZuTB1jmutY6U5f5X_PTvk`(captured as VoiceGuidanceEngine, state)
        }
    }
}
