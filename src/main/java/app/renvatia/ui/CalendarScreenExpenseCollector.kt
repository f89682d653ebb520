/*
 * Collector that folds each expense write into the month's spend list. It uses
 * DataVersionCalendar.after with the current month's string form, so the stored list is replaced
 * rather than edited.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi
import java.time.LocalDate
import kotlinx.coroutines.flow.FlowCollector

internal class CalendarScreenExpenseCollector(
    monthSpend: MutableState<List<CalendarApi.DaySpend>?>, public val month: MutableState<LocalDate>,
) : FlowCollector<CalendarApi.ExpenseWrite> {
    public val monthSpend: MutableState<List<CalendarApi.DaySpend>?>
    init {
        this.monthSpend = monthSpend
    }
    public override suspend fun emit(value: CalendarApi.ExpenseWrite) {
        // A null list means the month's spend is not loaded, so the write is dropped.
        val current: List<CalendarApi.DaySpend> = monthSpendOf(monthSpend) ?: return
        setMonthSpend(monthSpend, DataVersionCalendar.after(current, value, monthOf(month).toString()))
    }
}
