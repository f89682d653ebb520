/*
 * Resends the stored debt with every field unchanged except the status. It increments reloadState
 * on success and puts the error message into errorState on failure.
 */
package app.renvatia.ui

import app.renvatia.net.CalendarApi
import java.util.concurrent.CancellationException

// Reopens a closed debt by setting its status back to active, then reloads the debts.

public suspend fun reactivateDebt(ctx: android.content.Context, debt: app.renvatia.net.CalendarApi.Debt, reloadState: androidx.compose.runtime.MutableState<kotlin.Int>, errorState: androidx.compose.runtime.MutableState<kotlin.String?>) {
  try {
    // An amount of zero or less is sent as null, and all the other fields pass through as stored.
    CalendarApi.updateDebt(ctx, debt.id, debt.name, if (debt.amount > 0.0) debt.amount else null, debt.dueDate, debt.category, debt.creditor, debt.isFlexible, debt.startMonth, debt.endMonth, "active")
    reloadState.value = reloadState.value + 1
  } catch (e: CancellationException) {
    // Rethrown so the caller's cancellation is not reported as an error.
    throw e
  } catch (e: Throwable) {
    errorState.value = e.message
  }
}
