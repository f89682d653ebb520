/*
 * Reads the year of the shown month, fetches that year's debts from CalendarApi and writes them to
 * the bills state only when the call succeeds.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.CalendarApi

import java.time.YearMonth
import java.util.concurrent.CancellationException

import kotlin.Pair

/** Loads the debts for the year of the shown month into [bills]; on failure the previous
 *  value is kept. */
internal suspend fun loadDebts(
    context: Context,
    month: MutableState<YearMonth>,
    bills: MutableState<Pair<Any?, Any?>>,
) {
    val result = try {
        // Only the year is used, so any month within one year leads to the same request.
        val year = month.value.year
        CalendarApi.debts(context, year)
    } catch (ce: CancellationException) {
        // Cancellation is rethrown so the calling coroutine stops, while any other error just
        // returns early.
        throw ce
    } catch (e: Throwable) {
        return
    }
    bills.value = result
}
