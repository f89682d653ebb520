/*
 * Renders the calendar's month area from state objects the caller owns: an error banner when an
 * error message is set, then either the compact month grid or a centred loading spinner. The grid
 * reads the displayed month, the selected day and the budget from those states, and its callbacks
 * write back into them. Picking a day moves the selection, and may open the day popup. Paging
 * months moves the displayed month first and then recomputes the selection from it. A long press
 * sets both the selection and the radial menu anchor.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import app.renvatia.net.CalendarApi
import app.renvatia.net.MoneyApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.GameLoading
import java.time.LocalDate
import java.time.YearMonth

/**
 * Month body of the calendar day panel: the calendar error banner, a
 * loading placeholder while nothing has arrived yet, then the compact
 * month grid.
 */
internal class CalendarScreenMonthPanel(
    val month: CalendarApi.Month?,
    val todayDate: LocalDate,
    val byDay: Map<String, List<CalendarApi.Activity>>,
    val kinds: Map<String, CalendarApi.Kind>,
    val errorState: MutableState<String?>,
    val monthSpendState: MutableState<List<MoneyApi.CalDay>?>,
    val monthState: MutableState<YearMonth>,
    val selectedState: MutableState<LocalDate>,
    val sideDayVisibleState: MutableState<Boolean>,
    val dayPopupState: MutableState<LocalDate?>,
    val radialState: MutableState<Pair<LocalDate, Offset>?>,
    val budgetState: MutableState<Int>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The error is read once here only for the banner; the condition below reads the state
        // again.
        val err = errorState.value
        if (err != null) {
            Banner(err, BannerTone.Danger)
        }
        // The grid appears as soon as any one of month data, spending data or an error is present.
        // A failed load therefore shows the banner above an empty grid instead of spinning
        // forever.
        if (month != null || monthSpendState.value != null || errorState.value != null) {
            // The displayed month comes from monthState, not from the fetched month. When the
            // fetched month is null, the grid still renders with an empty holiday map.
            val month2 = monthState.value
            MonthCompact(
                month = month2,
                todayDate = todayDate,
                sel = selectedState.value,
                byDay = byDay,
                kinds = kinds,
                holidays = month?.holidays ?: mapOf(),
                onPick = remember {
                    { day: LocalDate ->
                        // The day popup only opens while the side day panel is hidden.
                        selectedState.value = day
                        if (!sideDayVisibleState.value) {
                            dayPopupState.value = day
                        }
                        Unit
                    }
                },
                onPrevMonth = remember(todayDate) {
                    {
                        monthState.value = monthState.value.minusMonths(1L)
                        // pickIn reads monthState after the step above, so this line must stay
                        // after the month change or the selection would be computed from the old
                        // month.
                        selectedState.value = pickIn(monthState.value, todayDate)
                        Unit
                    }
                },
                onNextMonth = remember(todayDate) {
                    {
                        monthState.value = monthState.value.plusMonths(1L)
                        selectedState.value = pickIn(monthState.value, todayDate)
                        Unit
                    }
                },
                onDayLongPress = remember {
                    { day: LocalDate, pos: Offset ->
                        // Long-press selects the day and opens the radial menu at the press point.
                        selectedState.value = day
                        // The radial state holds the day together with the press offset, and both
                        // are replaced on every long press.
                        radialState.value = (day to pos)
                        Unit
                    }
                },
                budget = budgetState.value,
            )
        } else {
            // This branch shows only while month, spending and error are all still null.
            Box(
                modifier = Modifier.fillMaxWidth().padding(S.xxl),
                contentAlignment = Alignment.Center,
            ) {
                GameLoading()
            }
        }
    }
}
