/*
 * Holds everything the expense form's save step needs and exposes it as a no-argument function,
 * usable as a () -> Unit click handler. The MutableState fields are passed as holders rather than
 * values, so expenseFormSave sees their contents at the moment of the click, not at construction.
 */
package app.renvatia.ui

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.renvatia.net.CalendarApi
import app.renvatia.net.TripApi
import kotlinx.coroutines.CoroutineScope
import java.time.LocalDate

internal class ExpenseSaveAction(
    private val valid: List<Line>,
    private val focus: FocusManager,
    private val keyboard: SoftwareKeyboardController?,
    private val existing: CalendarApi.Expense?,
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val duplicateOk: MutableState<Boolean>,
    private val ctx: Context,
    private val date: MutableState<LocalDate>,
    private val duplicateAsk: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val store: MutableState<String>,
    private val time: MutableState<String?>,
    private val travelPrefs: SharedPreferences,
    private val travel: MutableState<Boolean>,
    private val tripContext: TripApi.MoneyContext?,
    private val onSaved: () -> Unit,
    private val shots: MutableState<List<Uri>>
) : Function0<Unit> {
    override fun invoke() {
        // Arguments are positional, so their order must match expenseFormSave's parameter list
        // exactly. busy, duplicateOk, duplicateAsk and travel share one type, as do error and
        // store, so a swap among them would still compile.
        expenseFormSave(
            valid, focus, keyboard, existing, scope, busy,
            duplicateOk, ctx, date, duplicateAsk, error, store,
            time, travelPrefs, travel, tripContext, onSaved, shots
        )
    }
}
