/*
 * Shows the selected day's agenda when that day falls in the displayed month, and shows nothing
 * otherwise. It looks up the day's activities and any holiday by the date's string key. It passes
 * in a reload callback and tool shortcuts for the gym and cycle tools. It also passes a money slot
 * that builds a CalendarScreenMoneyPanel over the same state objects, so both write to one reload
 * counter and one tool state.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.net.CalendarApi
import app.renvatia.net.MoneyApi
import java.time.LocalDate
import java.time.YearMonth

/**
 * Agenda of the selected day, shown only while that day lies in the
 * displayed month.
 */
internal class CalendarScreenDayPanel(
    val byDay: Map<String, List<CalendarApi.Activity>>,
    val month: CalendarApi.Month?,
    val kinds: Map<String, CalendarApi.Kind>,
    val selectedState: MutableState<LocalDate>,
    val monthState: MutableState<YearMonth>,
    val reloadState: MutableState<Int>,
    val monthSpendState: MutableState<List<MoneyApi.CalDay>?>,
    val catsState: MutableState<List<MoneyApi.Category>>,
    val billsState: MutableState<Pair<List<MoneyApi.Bill>, List<MoneyApi.AutoBill>>>,
    val assetsState: MutableState<Pair<Double?, Int>>,
    val budgetState: MutableState<Int>,
    val toolState: MutableState<Tool?>,
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        // The whole month is compared, not just the day. A selection on the 31st stays hidden
        // while the following month is displayed.
        if (YearMonth.from(selectedState.value) == monthState.value) {
            // The keys are LocalDate.toString() values in ISO yyyy-MM-dd form. A day with no
            // activities gets an empty list. The holiday is null when month data is missing or the
            // day has no holiday entry.
            DayAgenda(
                selectedState.value,
                byDay[selectedState.value.toString()] ?: listOf(),
                kinds,
                month?.holidays?.get(selectedState.value.toString()),
                remember { { reloadState.value = reloadState.value + 1 } },
                money = {
                    CalendarScreenMoneyPanel(
                        selectedState,
                        monthState,
                        monthSpendState,
                        catsState,
                        billsState,
                        assetsState,
                        budgetState,
                        reloadState,
                        toolState,
                    )()
                },
                onGym = remember { { toolState.value = Tool.Gym } },
                onCycle = remember { { toolState.value = Tool.Cycle } },
            )
        }
    }
}
