/*
 * Helps compose code follow data changes. ApplyExpenseWrites feeds each CalendarApi expense write
 * to a callback, after folds one write into an expense list, and dataVersion reads
 * ApiClient.changes as state.
 */
@file:JvmName("DataVersionCalendar")

package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import app.renvatia.net.ApiClient
import app.renvatia.net.CalendarApi

// Passes every expense write to apply while the keys stay the same.
@Composable
fun ApplyExpenseWrites(
    vararg keys: Any?,
    apply: (CalendarApi.ExpenseWrite) -> Unit,
) {
    // The effect keeps the apply lambda it started with; a new lambda is only used after one of
    // the keys changes.
    LaunchedEffect(*keys) {
        CalendarApi.expenseWrites.collect { apply(it) }
    }
}

// Saved expenses replace their old entry and are only kept if spent in the given month.
fun List<CalendarApi.Expense>.after(
    w: CalendarApi.ExpenseWrite,
    month: String,
): List<CalendarApi.Expense> = when (w) {
    is CalendarApi.ExpenseWrite.Saved ->
        filter { it.id != w.expense.id } +
            listOfNotNull(w.expense.takeIf { it.spentOn.startsWith(month) })
    is CalendarApi.ExpenseWrite.Deleted ->
        filter { it.id != w.id }
}

/**
 * Reading value makes the caller recompose whenever changes holds a new Long.
 */
@Composable
fun dataVersion(): Long = ApiClient.changes.collectAsState().value
