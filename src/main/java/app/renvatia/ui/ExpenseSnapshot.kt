package app.renvatia.ui

import app.renvatia.net.CalendarApi
import java.time.LocalDate

/** Expenses, categories and the previous total, as of [today]. */
data class ExpenseSnapshot(
    val list: List<CalendarApi.Expense>,
    val cats: List<CalendarApi.Category>,
    val prevTotal: Double?,
    val today: LocalDate,
)
