/*
 * Stands in for three parameterless callbacks in the bill form. Each captures the draft, an index,
 * a callback, three states and one extra value. invoke picks the body by classId: ids 0 and 1
 * expect the extra slot to be a state, while every other id expects a person draft.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

class BillsSheetsLambda4 : Function0<Any?> {
    /** Selects which captured lambda body [invoke] runs. */
    @JvmField val classId: Int
    @JvmField val draft: BillDraft
    @JvmField val index: Int
    /** A person draft for the default body, otherwise a further state. */
    @JvmField val extra: Any
    @JvmField val function: Function1<*, *>
    @JvmField val firstState: MutableState<*>
    @JvmField val secondState: MutableState<*>
    @JvmField val thirdState: MutableState<*>

    /**
     * Fixes classId to 2 and stores the person draft in extra, matching the cast in the else
     * branch.
     */
    constructor(draft: BillDraft, index: Int, person: BillPersonDraft, function: Function1<*, *>,
            state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>) {
        classId = 2
        this.draft = draft
        this.index = index
        extra = person
        this.function = function
        firstState = state
        secondState = state1
        thirdState = state2
    }

    override fun invoke(): Any? {
        // In the else body the person draft moves to third position among the arguments, while the
        // three states keep their relative order.
        return when (classId) {
            0 -> `BillsSheetsKt$BillForm$8`.`BillForm$lambda$5$lambda$4$lambda$3`(draft, index, function, firstState,
                    secondState, thirdState, extra as MutableState<*>)
            1 -> `BillsSheetsKt$BillForm$8`.`BillForm$lambda$5$lambda$4$lambda$2`(draft, index, function, firstState,
                    secondState, thirdState, extra as MutableState<*>)
            else -> `BillsSheetsKt$BillForm$8`.`BillForm$lambda$5$lambda$4$lambda$1`(draft, index,
                    extra as BillPersonDraft, function, firstState, secondState, thirdState)
        }
    }

    /**
     * Stores a fourth state in extra. The id must be 0 or 1, since any other id makes invoke cast
     * that state to a person draft.
     */
    constructor(draft: BillDraft, index: Int, function: Function1<*, *>, state: MutableState<*>,
            state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, id: Int) {
        classId = id
        this.draft = draft
        this.index = index
        this.function = function
        firstState = state
        secondState = state1
        thirdState = state2
        extra = state3
    }
}
