/*
 * Captures an expense, a coroutine scope, a context and six states. It forwards them, with the
 * delivered value, to moneySheetsUri0 when classId is 0 and to moneySheetsList1 otherwise.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi
import kotlinx.coroutines.CoroutineScope

// Result callback for a picked uri or a picked list, selected by classId
class MoneySheetsLambda38(
    val state0: MutableState<*>,
    val expense: CalendarApi.Expense,
    val scope: CoroutineScope,
    val state1: MutableState<*>,
    val context: Context,
    val state2: MutableState<*>,
    val state3: MutableState<*>,
    val state4: MutableState<*>,
    val state5: MutableState<*>,
    val classId: Int,
) : Function1<Any?, Any?> {
    /**
     * The value is cast to a non-null Uri or List, so a null delivery throws rather than reaching
     * either handler.
     */
    override fun invoke(value: Any?): Any? = when (classId) {
        0 -> moneySheetsUri0(
            state0, expense, scope, state1, context, state2, state3, state4, state5,
            value as Uri,
        )
        else -> moneySheetsList1(
            state0, expense, scope, state1, context, state2, state3, state4, state5,
            value as List<*>,
        )
    }
}
