/*
 * Bundles nine captured values so that one class can serve two bill card callbacks. The two
 * constructors take the same kinds of arguments; they differ only in whether the CoroutineScope
 * comes before or after a MutableState, which is how the overloads are told apart. Both end with
 * the scope in `f$2` and that MutableState in `f$3`. invoke() passes the slots in the same order
 * to either target, chosen by the class id.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.BillChatApi

import kotlinx.coroutines.CoroutineScope

// One Function0 shared by two bill card callbacks; the constructor used sets the class id.
class `BillCardKt$$ExternalSyntheticLambda3` : Function0<Any?> {
    @JvmField val `f$0`: Context
    @JvmField val `f$1`: BillChatApi.Card
    @JvmField val `f$2`: CoroutineScope
    @JvmField val `f$3`: MutableState<*>
    @JvmField val `f$4`: MutableState<*>
    @JvmField val `f$5`: MutableState<*>
    @JvmField val `f$6`: String
    @JvmField val `f$7`: MutableState<*>
    @JvmField val `f$8`: MutableState<*>
    @JvmField val `$r8$classId`: Int

    override fun invoke(): Any? {
        // Fields are already typed, so no casts are needed. Only 0 and 1 are ever set, and 1
        // reaches else.
        return when (`$r8$classId`) {
            0 -> BillCardKt.`$r8$lambda$uPNmj4P_2PWBnHb8HtIIVoOci28`(`f$0`, `f$1`, `f$3`, `f$2`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`)
            else -> BillCardKt.`$r8$lambda$p4Vq_wSuAKoX8iiuIliqwvPQM5w`(`f$0`, `f$1`, `f$3`, `f$2`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`)
        }
    }

    /**
     * The argument order here already matches the order the targets take: the MutableState comes
     * before the scope.
     */
    constructor(context: Context, card: BillChatApi.Card, mutableState: MutableState<*>, coroutineScope: CoroutineScope, mutableState2: MutableState<*>, mutableState3: MutableState<*>, str: String, mutableState4: MutableState<*>, mutableState5: MutableState<*>) {
        `$r8$classId` = 1
        `f$0` = context
        `f$1` = card
        `f$3` = mutableState
        `f$2` = coroutineScope
        `f$4` = mutableState2
        `f$5` = mutableState3
        `f$6` = str
        `f$7` = mutableState4
        `f$8` = mutableState5
    }

    constructor(context: Context, card: BillChatApi.Card, coroutineScope: CoroutineScope, mutableState: MutableState<*>, mutableState2: MutableState<*>, mutableState3: MutableState<*>, str: String, mutableState4: MutableState<*>, mutableState5: MutableState<*>) {
        `$r8$classId` = 0
        `f$0` = context
        `f$1` = card
        `f$2` = coroutineScope
        `f$3` = mutableState
        `f$4` = mutableState2
        `f$5` = mutableState3
        `f$6` = str
        `f$7` = mutableState4
        `f$8` = mutableState5
    }
}
