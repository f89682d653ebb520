/*
 * Bundles up to eighteen captured values into a zero-argument callback that runs one of three
 * handlers. Only the three public constructors can build it. Each one fixes classId at 0, 1 or 2
 * and routes its own parameters, whatever their order, into shared fields, so the fields named
 * slotN hold different types depending on the constructor. invoke then reads classId and casts
 * those fields back to the types that constructor accepted. Changing a constructor's parameter
 * types therefore means changing the matching casts in invoke too.
 */
package app.renvatia.ui

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.renvatia.net.CalendarApi
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.SharedFinanceApi
import app.renvatia.net.TripApi
import kotlinx.coroutines.CoroutineScope
import java.io.Serializable
import java.time.LocalDate
import java.util.ArrayList

// Shared holder for three callbacks; each constructor stores its values in the slots its body reads
class MoneySheetsLambda28 private constructor(
    val classId: Int,
    val state0: MutableState<*>,
    val state1: MutableState<*>,
    val slot2: Serializable,
    val slot3: Any,
    val slot4: Any,
    val slot5: Any,
    val scope: CoroutineScope,
    val state2: MutableState<*>,
    val context: Context,
    val state3: MutableState<*>,
    val state4: MutableState<*>,
    val state5: MutableState<*>,
    val state6: MutableState<*>,
    val slot13: Any,
    val state7: MutableState<*>,
    val slot15: Any,
    val function: Function0<*>,
    val slot17: Any,
) : Function0<Any?> {
    /**
     * Sets classId 0. Parameters arrive in the same order as the fields, so each value lands in
     * the field of the same name, with the ArrayList in slot2 and the MutableState in slot17.
     */
    constructor(
        state0: MutableState<*>,
        state1: MutableState<*>,
        slot2: ArrayList<*>,
        slot3: FocusManager,
        slot4: SoftwareKeyboardController,
        slot5: CalendarApi.Expense,
        scope: CoroutineScope,
        state2: MutableState<*>,
        context: Context,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>,
        state6: MutableState<*>,
        slot13: SharedPreferences,
        state7: MutableState<*>,
        slot15: TripApi.MoneyContext,
        function: Function0<*>,
        slot17: MutableState<*>,
    ) : this(
        0,
        state0, state1, slot2, slot3, slot4, slot5, scope, state2, context, state3, state4, state5, state6, slot13, state7, slot15, function, slot17,
    )

    /**
     * Sets classId 1. Its parameter order differs from the fields, so the delegation maps by name:
     * the leading String goes to slot17, and context, the thirteenth parameter, goes to the
     * context field. slot2 is typed Serializable because it holds a String here and an ArrayList
     * for classId 0.
     */
    constructor(
        slot17: String,
        slot2: String,
        slot3: SharedFinanceApi.Money,
        slot4: SharedFinanceApi.Bill,
        state0: MutableState<*>,
        state1: MutableState<*>,
        slot5: SharedCalendarApi.Space,
        scope: CoroutineScope,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>,
        context: Context,
        slot13: String,
        function: Function0<*>,
        slot15: MutableIntState,
        state6: MutableState<*>,
        state7: MutableState<*>,
    ) : this(
        1,
        state0, state1, slot2, slot3, slot4, slot5, scope, state2, context, state3, state4, state5, state6, slot13, state7, slot15, function, slot17,
    )

    /**
     * Sets classId 2 with yet another parameter order. Here slot4 holds a LocalDate and slot5 a
     * String, which is why those fields are typed Any.
     */
    constructor(
        scope: CoroutineScope,
        slot17: String,
        slot2: String,
        context: Context,
        slot3: SharedCalendarApi.Space,
        slot4: LocalDate,
        slot5: String,
        slot13: String,
        function: Function0<*>,
        slot15: MutableIntState,
        state0: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>,
        state6: MutableState<*>,
        state7: MutableState<*>,
    ) : this(
        2,
        state0, state1, slot2, slot3, slot4, slot5, scope, state2, context, state3, state4, state5, state6, slot13, state7, slot15, function, slot17,
    )

    /**
     * Each branch passes arguments in the parameter order of the constructor that set its classId,
     * not in field order, so branch 1 starts with slot17 and branch 2 starts with scope. Any
     * classId other than 0 or 1 takes the else branch.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> moneySheetsFields0(
            state0, state1, slot2 as ArrayList<*>, slot3 as FocusManager,
            slot4 as SoftwareKeyboardController, slot5 as CalendarApi.Expense, scope,
            state2, context, state3, state4, state5, state6, slot13 as SharedPreferences,
            state7, slot15 as TripApi.MoneyContext, function, slot17 as MutableState<*>,
        )
        1 -> SharedFinancePanel14Item2.lambda0(
            slot17 as String, slot2 as String, slot3 as SharedFinanceApi.Money, slot4 as SharedFinanceApi.Bill,
            state0, state1, slot5 as SharedCalendarApi.Space, scope, state2, state3, state4,
            state5, context, slot13 as String,
            function, slot15 as MutableIntState, state6, state7,
        )
        else -> sharedFinancePanelSpace2(
            scope, slot17 as String, slot2 as String, context, slot3 as SharedCalendarApi.Space,
            slot4 as LocalDate, slot5 as String, slot13 as String, function, slot15 as MutableIntState,
            state0, state1, state2, state3, state4, state5, state6, state7,
        )
    }
}
