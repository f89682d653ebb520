/*
 * Keeps a date and an integer, and on invoke with a Composer and flag value reruns a gym day
 * header, a calendar day or a gym day history for that date.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import java.time.LocalDate

/** Recomposition callback that forwards to the composable selected by [kind]. */
class GymSheetsLambda12 : Function2<Any?, Any?, Any?> {
    val kind: Int
    val date: LocalDate
    val changed: Int

    constructor(date: LocalDate, changed: Int, kind: Int) {
        this.kind = kind
        this.date = date
        this.changed = changed
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val flags = p2 as Int
        // Kind 2, and any value other than 0 or 1, renders the day history.
        return when (kind) {
            0 -> gymDayHeaderRestart(date, changed, composer, flags)
            1 -> calendarDayRestart(date, changed, composer, flags)
            else -> gymDayHistoryRestart(date, changed, composer, flags)
        }
    }
}
