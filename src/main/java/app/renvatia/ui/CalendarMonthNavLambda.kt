/*
 * A reusable click handler for month navigation, where one class covers three actions chosen by
 * classId.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import java.time.LocalDate

internal class CalendarMonthNavLambda(
    private val date: LocalDate,
    private val month: MutableState<java.time.YearMonth>,
    private val selected: MutableState<LocalDate>,
    private val classId: Int,
    ) : () -> Unit {
        // 0: previous month, 1: jump to today, 2: next month
        override fun invoke() {
            // The month changes first, so pickIn runs on the new month with date. For example,
            // from March, case 0 moves to February and then picks a day there. Any other classId
            // does nothing.
            when (classId) {
                0 -> {
                    month.value = month.value.minusMonths(1); selected.value = month.value.pickIn(date)
                }
                1 -> {
                    month.value = java.time.YearMonth.from(date); selected.value = date
                }
                2 -> {
                    month.value = month.value.plusMonths(1); selected.value = month.value.pickIn(date)
                }
            }
        }
    }
