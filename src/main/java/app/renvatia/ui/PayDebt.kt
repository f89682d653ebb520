/*
 * Runs the API call in the caller's coroutine. On success it increments reloadState so that
 * readers refetch, and on failure it stores the error message for the banner.
 */
package app.renvatia.ui

import app.renvatia.net.CalendarApi
import java.util.concurrent.CancellationException

// Records a payment of a debt for a month, then reloads the debts or shows the error.

public suspend fun payDebt(ctx: android.content.Context, debt: app.renvatia.net.CalendarApi.Debt, ym: kotlin.String, v: kotlin.Double, reloadState: androidx.compose.runtime.MutableState<kotlin.Int>, errorState: androidx.compose.runtime.MutableState<kotlin.String?>) {
  try {
    CalendarApi.payDebt(ctx, debt.id, ym, v)
    reloadState.value = reloadState.value + 1
  } catch (e: CancellationException) {
    // Cancellation is rethrown so the general catch below does not swallow it.
    throw e
  } catch (e: Throwable) {
    // A failure with no message stores null, so no banner is shown.
    errorState.value = e.message
  }
}
