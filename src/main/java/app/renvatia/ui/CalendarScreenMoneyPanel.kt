/*
 * Fills the money section of a day agenda from the shared calendar states. It passes the selected
 * date, the displayed month and the loaded money data into CalendarMoneySummary. Its two callbacks
 * write back into those states: one bumps the reload counter and one mounts a tool.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.net.MoneyApi
import java.time.LocalDate
import java.time.YearMonth

/**
 * Money summary shown inside the selected day's agenda.
 */
internal class CalendarScreenMoneyPanel(
    val selectedState: MutableState<LocalDate>,
    val monthState: MutableState<YearMonth>,
    val monthSpendState: MutableState<List<MoneyApi.CalDay>?>,
    val catsState: MutableState<List<MoneyApi.Category>>,
    val billsState: MutableState<Pair<List<MoneyApi.Bill>, List<MoneyApi.AutoBill>>>,
    val assetsState: MutableState<Pair<Double?, Int>>,
    val budgetState: MutableState<Int>,
    val reloadState: MutableState<Int>,
    val toolState: MutableState<Tool?>,
) {
    @Composable
    operator fun invoke() {
        // Until spending arrives, dayData is empty. billsState is split into one-off bills (first)
        // and auto bills (second). assetsState is split into a net worth that may be null and an
        // asset count. onChanged adds one to the counter each time, so every change gives a
        // distinct value.
        CalendarMoneySummary(
            date = selectedState.value,
            month = monthState.value,
            dayData = monthSpendState.value ?: listOf(),
            cats = catsState.value,
            bills = billsState.value.first,
            autoBills = billsState.value.second,
            netWorth = assetsState.value.first,
            assetCount = assetsState.value.second,
            budget = budgetState.value,
            onChanged = remember { { reloadState.value = reloadState.value + 1 } },
            mount = remember { { t: Tool -> toolState.value = t } },
        )
    }
}
