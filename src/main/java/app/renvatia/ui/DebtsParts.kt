/*
 * The small members the debts sheet's pieces call (DebtRowTrailing, DebtsSheetLambda0), written
 * from those calls.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi
import java.util.concurrent.CancellationException

/** A listed debt's ✕: deletes the debt, then bumps [reload] so the sheet loads the debts again. */
internal suspend fun debtRowDeleteAction(ctx: Context, debt: CalendarApi.Debt, reload: MutableState<Int>) {
    try {
        CalendarApi.deleteDebt(ctx, debt.id)
        reload.value = reload.value + 1
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // A failed delete leaves the row and reload as they were.
    }
}

/** A debt row's tap: the debt goes into the sheet's state that [state] holds. */
@Suppress("UNCHECKED_CAST")
internal fun onDebtSheetItem(debt: CalendarApi.Debt, state: MutableState<*>) {
    (state as MutableState<CalendarApi.Debt?>).value = debt
}

/** Opens [debt] in the bill form (the sheet's editing state). */
@Suppress("UNCHECKED_CAST")
internal fun setEditingDebt(state: MutableState<*>, debt: CalendarApi.Debt) {
    (state as MutableState<CalendarApi.Debt?>).value = debt
}

/** Asks the sheet to reopen [debt] (the sheet's reopen state; the sheet sends it back as active). */
@Suppress("UNCHECKED_CAST")
internal fun setReopenDebt(state: MutableState<*>, debt: CalendarApi.Debt) {
    (state as MutableState<CalendarApi.Debt?>).value = debt
}
