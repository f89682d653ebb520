// ContextScope is internal to kotlinx.coroutines but is referenced here.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.internal.ContextScope

// One class serves two lambdas; $r8$classId picks which body runs.
class `GymSheetsKt$$ExternalSyntheticLambda42` : Function0<Any?> {
    /**
     * Set to 0 by the scope/context constructor and to 1 by the bill constructor; no other value
     * is ever stored, so the else branch in invoke always means the bill case.
     */
    @JvmField val `$r8$classId`: Int
    /**
     * Typed Any? because it holds a ContextScope or a BillDraft depending on the selector; invoke
     * casts it back to the matching type.
     */
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: MutableState<*>?
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Int
    /**
     * f$4 through f$6 hold states in both layouts, while f$7 is a String in the bill case and a
     * MutableState in the other.
     */
    @JvmField val `f$4`: MutableState<*>?
    @JvmField val `f$5`: MutableState<*>?
    @JvmField val `f$6`: MutableState<*>?
    @JvmField val `f$7`: Any?

    constructor(billDraft: BillDraft?, i: Int, str: String?, function1: Function1<*, *>?, mutableState: MutableState<*>?, mutableState2: MutableState<*>?, mutableState3: MutableState<*>?, mutableState4: MutableState<*>?) {
        // This constructor scatters its arguments: the int goes to f$3, the string to f$7 and the
        // callback to f$2, and invoke must read them back with this same mapping.
        this.`$r8$classId` = 1
        this.`f$0` = billDraft
        this.`f$3` = i
        this.`f$7` = str
        this.`f$2` = function1
        this.`f$1` = mutableState
        this.`f$4` = mutableState2
        this.`f$5` = mutableState3
        this.`f$6` = mutableState4
    }

    constructor(contextScope: ContextScope?, mutableState: MutableState<*>?, context: Context?, i: Int, mutableState2: MutableState<*>?, mutableState3: MutableState<*>?, mutableState4: MutableState<*>?, mutableState5: MutableState<*>?) {
        this.`$r8$classId` = 0
        this.`f$0` = contextScope
        this.`f$1` = mutableState
        this.`f$2` = context
        this.`f$3` = i
        this.`f$4` = mutableState2
        this.`f$5` = mutableState3
        this.`f$6` = mutableState4
        this.`f$7` = mutableState5
    }

    override fun invoke(): Any? {
        when (this.`$r8$classId`) {
            // Each cast must match what the selected constructor stored; a mismatch would throw
            // ClassCastException only when the lambda runs, not at construction.
            0 -> return GymSheetsKt.`$r8$lambda$gzMu_zO_6yc1WTO711a1VpPAk5w`(this.`f$0` as ContextScope?, this.`f$1`, this.`f$2` as Context?, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`, this.`f$7` as MutableState<*>?)
            else -> return `BillsSheetsKt$BillForm$20$4`.`$r8$lambda$DeP5gF3k92ptI9o5tP_D3cdR2jo`(this.`f$0` as BillDraft?, this.`f$3`, this.`f$7` as String?, this.`f$2` as Function1<*, *>?, this.`f$1`, this.`f$4`, this.`f$5`, this.`f$6`)
        }
    }
}
