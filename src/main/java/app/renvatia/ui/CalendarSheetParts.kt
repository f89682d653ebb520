/*
 * The small members the calendar sheets' pieces call (ExpensesSheetRows, ExpensesDailyBarsContent,
 * ExpensesBiggestFigure, CountdownSheetBody/Row, DebtsSheetContent, NoteSheetRecentList), written
 * from those calls.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.CalendarApi
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A day for a caption: "12 Mar". */
internal fun shortDay(d: LocalDate): String = d.format(DateTimeFormatter.ofPattern("d MMM"))

/** The days a multi-day note runs: "12 Mar – 15 Mar". */
internal fun noteSpan(start: LocalDate, end: LocalDate): String = "${shortDay(start)} – ${shortDay(end)}"

/** A note's text without its markdown marks (headings, emphasis, quotes, code ticks). */
internal fun plainNote(s: String): String = s.replace(Regex("(?m)^\\s*(#+|>)\\s*"), "").replace(Regex("[*_`~]"), "").trim()

internal fun Double.money(): String = money(this)

/** An expense row's lead: its category's badge, or a plain dot. */
@Composable
internal fun ExpenseRowLeading(cat: CalendarApi.Category?) = CatBadge(cat, 28.dp)

@Composable
internal fun ExpenseRowTrailing(e: CalendarApi.Expense) = ExpensesAmountContent(e).Content()

/** One bar a day of [month], its height the day's spend; the line is the daily [budget]. */
@Composable
internal fun DailyBars(month: YearMonth, perDay: Map<String, Double>, budget: Int, modifier: Modifier) {
    val days = month.lengthOfMonth()
    val values = (1..days).map { perDay[month.atDay(it).toString()] ?: 0.0 }
    val top = maxOf(values.maxOrNull() ?: 0.0, budget.toDouble(), 1.0)
    val bar = C.blue
    val over = C.red
    val line = C.muted
    Canvas(modifier) {
        val w = size.width / days
        values.forEachIndexed { i, v ->
            val h = (v / top * size.height).toFloat()
            drawRect(if (budget > 0 && v > budget) over else bar, Offset(i * w + w * 0.15f, size.height - h), Size(w * 0.7f, h))
        }
        if (budget > 0) {
            val y = (size.height - budget / top * size.height).toFloat()
            drawLine(line, Offset(0f, y), Offset(size.width, y))
        }
    }
}

/** A countdown's date: the day it counts to or from. */
internal val CalendarApi.DateCalc.anchorDate: String get() = date

/** Days to the countdown's date as seen from [date], or since it once passed. */
internal fun describeCountdown(date: LocalDate, ctx: Context, c: CalendarApi.DateCalc): String {
    val at = day(c.anchorDate) ?: return "…"
    val n = ChronoUnit.DAYS.between(date, at)
    return when {
        n == 0L -> ctx.getString(R.string.mobile_calToday)
        n > 0 -> ctx.getString(R.string.mobile_calDaysIn, n.toString())
        else -> ctx.getString(R.string.mobile_calDaysIn, (-n).toString()) + " · " + ctx.getString(R.string.mobile_calDaysAgo)
    }
}

/** A countdown row's trailing part: its description and the arrows that move it. */
@Composable
internal fun CoroutineScope.countdownCalcDetail(
    calc: CalendarApi.DateCalc, context: Context, date: LocalDate,
    items: MutableState<List<CalendarApi.DateCalc>>, error: MutableState<String?>,
) = CountdownSheetRow(calc, this, context, date, items, error)

/** Moves countdown [id] by [step] places in the list and stores the new order. */
internal fun countdownSheetMove(
    scope: CoroutineScope, items: MutableState<List<CalendarApi.DateCalc>>, ctx: Context,
    error: MutableState<String?>, id: String, step: Int,
) {
    val list = items.value.toMutableList()
    val from = list.indexOfFirst { it.id == id }
    val to = from + step
    if (from < 0 || to !in list.indices) return
    list.add(to, list.removeAt(from))
    items.value = list
    scope.launch {
        runCatching { list.forEachIndexed { i, c -> CalendarApi.moveCountdown(ctx, c.id, i) } }
            .onFailure { if (it is kotlinx.coroutines.CancellationException) throw it; error.value = it.message }
    }
}

/** Whether the debt runs in month [m] ("yyyy-MM"): from its start month to its end month, each if set. */
internal fun CalendarApi.Debt.runsIn(m: String): Boolean =
    (startMonth == null || startMonth <= m) && (endMonth == null || m <= endMonth)

/** A month cell's tap: a flexible debt asks its amount first, a fixed one is paid its amount. */
internal fun toggle(
    scope: CoroutineScope, askAmount: MutableState<Pair<CalendarApi.Debt, String>?>, ctx: Context,
    reload: MutableState<Int>, error: MutableState<String?>, d: CalendarApi.Debt, m: String,
) {
    if (d.isFlexible) askAmount.value = d to m
    else scope.launch { payDebt(ctx, d, m, d.amount, reload, error) }
}

/** This month's bills: what they come to, what is paid and what is left. */
@Composable
internal fun BillFigures(active: List<CalendarApi.Debt>, paidThisMonth: Map<String, CalendarApi.Payment>) {
    val fixed = active.filter { !it.isFlexible }
    val total = fixed.sumOf { it.amount }
    val paid = paidThisMonth.values.sumOf { it.amount }
    val left = fixed.sumOf { maxOf(0.0, it.amount - (paidThisMonth[it.id]?.amount ?: 0.0)) }
    Row(horizontalArrangement = Arrangement.spacedBy(S.md)) {
        Figure(stringResource(R.string.mobile_calThisMonth), baht(total), null, modifier = Modifier.weight(1f))
        Figure(stringResource(R.string.mobile_calPaid), baht(paid), null, C.green, Modifier.weight(1f))
        Figure(stringResource(R.string.mobile_calLeft), baht(left), null, modifier = Modifier.weight(1f))
    }
}

/** The closed debts (`DebtsSheetRow`): a row opens the debt, its reopen puts it back among the running bills. */
@Composable
internal fun androidx.compose.foundation.layout.ColumnScope.debtsClosedRows(
    closed: List<CalendarApi.Debt>, reopen: MutableState<CalendarApi.Debt?>, editing: MutableState<CalendarApi.Debt?>,
) = DebtsSheetRow(closed, reopen, editing).run { invoke() }

/** A checklist item's kind as its menu and rows name it: "daily" runs each day, "once" on its start day. */
internal val CalendarApi.ChecklistItem.repeatKind: String get() = if (daily) "daily" else "once"

/** Runs a checklist change; success flips [reload] (the list loads again), a failure shows in [error]. */
internal fun checklistAct(scope: CoroutineScope, reload: MutableState<Boolean>, error: MutableState<String?>, block: suspend () -> Unit) {
    scope.launch { runCatching { block() }.onSuccess { reload.value = !reload.value }
        .onFailure { if (it is kotlinx.coroutines.CancellationException) throw it; error.value = it.message } }
}

/** The delete confirm's form of [checklistAct]. */
internal fun act(scope: CoroutineScope, reload: MutableState<Boolean>, error: MutableState<String?>, block: suspend () -> Unit) =
    checklistAct(scope, reload, error, block)

/** Moves the item at [index] by [delta] in the shown list (the server keeps no order for checklist items). */
@Suppress("UNUSED_PARAMETER")
internal fun checklistMove(
    items: MutableState<List<CalendarApi.ChecklistItem>>, ctx: Context, scope: CoroutineScope,
    reload: MutableState<Boolean>, error: MutableState<String?>, index: Int, delta: Int,
) {
    items.value = items.value.toMutableList().apply { add(index + delta, removeAt(index)) }
}

/** Stop after [today]: the daily item no longer runs after that day. */
internal suspend fun checklistStopAfter(ctx: Context, item: CalendarApi.ChecklistItem, today: java.time.LocalDate) =
    CalendarApi.endChecklist(ctx, item.id, today.toString())

/** A line of body text: the style applied to [text]. */
@Composable
internal operator fun androidx.compose.ui.text.TextStyle.invoke(text: String) = androidx.compose.material3.Text(text, style = this)
