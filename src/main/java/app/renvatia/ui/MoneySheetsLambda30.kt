/*
 * Wraps a one-argument callback that either handles a picked CalendarApi.Category (classId 0) or
 * passes a nullable String on to one of three bill form handlers, chosen by classId.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi

// Holder for a category picker callback and three bill form text callbacks, selected by classId
class MoneySheetsLambda30 private constructor(
    val index: Int,
    val state0: MutableState<*>,
    val state1: MutableState<*>,
    val state2: MutableState<*>,
    val slot4: Any,
    val slot5: Any,
    val classId: Int,
) : Function1<Any?, Any?> {
    constructor(
        index: Int,
        state0: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        slot4: MutableState<*>,
        slot5: MutableState<*>,
    ) : this(
        index, state0, state1, state2, slot4, slot5, 0,
    )

    /**
     * classId comes from this constructor's Int parameter named slot5. The Function1 given as
     * state0 is stored in field slot5, and state1 to state3 move into fields state0 to state2.
     * invoke reads them back in that shifted arrangement.
     */
    constructor(
        slot4: BillDraft,
        index: Int,
        slot5: Int,
        state0: Function1<*, *>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
    ) : this(
        index, state1, state2, state3, slot4, state0, slot5,
    )

    /**
     * itemSel is cast to a non-null Category for classId 0 but to String? for the bill branches,
     * so a null reaches those handlers unchanged.
     */
    override fun invoke(itemSel: Any?): Any? = when (classId) {
        0 -> moneySheetsDialog0(
            index, state0, state1, state2, slot4 as MutableState<*>,
            slot5 as MutableState<*>, itemSel as CalendarApi.Category,
        )
        1 -> BillForm11.lambda30(
            slot4 as BillDraft, index, slot5 as Function1<*, *>,
            state0, state1,
            state2, itemSel as String?,
        )
        2 -> BillForm11.lambda31(
            slot4 as BillDraft, index, slot5 as Function1<*, *>,
            state0, state1,
            state2, itemSel as String?,
        )
        else -> BillForm8.lambda32(
            slot4 as BillDraft, index, slot5 as Function1<*, *>,
            state0, state1,
            state2, itemSel as String?,
        )
    }
}
