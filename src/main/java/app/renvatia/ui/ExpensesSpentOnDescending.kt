/*
 * Sorts expenses newest first by swapping the arguments to compareValues on spentOn.
 */
package app.renvatia.ui

import app.renvatia.net.CalendarApi
import kotlin.comparisons.compareValues

class ExpensesSpentOnDescending : Comparator<CalendarApi.Expense> {
    override fun compare(a: CalendarApi.Expense, b: CalendarApi.Expense): Int {
        return compareValues(b.spentOn, a.spentOn)
    }
}
