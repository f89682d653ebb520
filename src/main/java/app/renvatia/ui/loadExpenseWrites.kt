/*
 * Suspends while collecting CalendarApi.expenseWrites, applying each emission to monthSpend for
 * the currently selected month.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi
import java.time.LocalDate

internal suspend fun loadExpenseWrites(
    monthSpend: MutableState<List<CalendarApi.DaySpend>?>, month: MutableState<LocalDate>,
) {
    CalendarApi.expenseWrites.collect(CalendarScreenExpenseCollector(monthSpend, month))
}
