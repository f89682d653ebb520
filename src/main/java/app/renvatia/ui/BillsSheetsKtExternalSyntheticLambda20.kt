/*
 * Serves two callbacks over the same captured BillDraft, callback and four MutableState values: id
 * 0 takes a List and id 1 takes a String. Each constructor fixes its own id. The two constructors
 * have the same parameter types in a different order, so Kotlin picks between them by whether the
 * first argument is a MutableState or a BillDraft.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

// Shared Function1 holder: $r8$classId selects which captured lambda body runs.
class `BillsSheetsKt$$ExternalSyntheticLambda20` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: MutableState<*>?
    @JvmField val `f$1`: BillDraft?
    @JvmField val `f$2`: Function1<*, *>?
    @JvmField val `f$3`: MutableState<*>?
    @JvmField val `f$4`: MutableState<*>?
    @JvmField val `f$5`: MutableState<*>?

    constructor(state: MutableState<*>?, draft: BillDraft?, function: Function1<*, *>?,
            state1: MutableState<*>?, state2: MutableState<*>?, state3: MutableState<*>?) {
        // Both constructors put the same value in the same slot, so f$0 always holds the single
        // MutableState that is passed apart from the draft.
        `$r8$classId` = 0
        `f$0` = state
        `f$1` = draft
        `f$2` = function
        `f$3` = state1
        `f$4` = state2
        `f$5` = state3
    }

    override fun invoke(o: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val list = o as List<*>?
                BillsSheetsKt.`$r8$lambda$ersnXjykJAwedu_0223FJYEvCas`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, list)
            }
            else -> {
                // In the String case the target receives the draft and the callback first and f$0
                // third. The List case instead leads with f$0.
                val s = o as String?
                BillsSheetsKt.`$r8$lambda$OAtRJNlsBi0QexS2ivrtoKmZ3eo`(`f$1`, `f$2`, `f$0`, `f$3`, `f$4`, `f$5`, s)
            }
        }
    }

    constructor(draft: BillDraft?, function: Function1<*, *>?, state: MutableState<*>?,
            state1: MutableState<*>?, state2: MutableState<*>?, state3: MutableState<*>?) {
        `$r8$classId` = 1
        `f$1` = draft
        `f$2` = function
        `f$0` = state
        `f$3` = state1
        `f$4` = state2
        `f$5` = state3
    }
}
