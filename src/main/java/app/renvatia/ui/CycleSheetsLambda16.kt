/*
 * Binds a date to a date callback as a no-argument action; invoke routes it through a handler
 * picked by classId, except 1, which calls action directly.
 */
package app.renvatia.ui

import java.time.LocalDate

class CycleSheetsLambda16(
    private val action: (LocalDate) -> Unit,
    private val d: LocalDate,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> pickCycleDay(action, d)
            1 -> { action.invoke(d); Unit }
            2 -> pickCycleMonthDay(action, d)
            3 -> pickCalendarDay(action, d)
            4 -> pickCalendarSheetDay(action, d)
            else -> openCalendarSheetDay(action, d)
        }
    }
}
