/*
 * Shows one month of the user's calendar as a Sunday-first grid, with a scrolling row of tool
 * chips, three summary tiles and a per-day sheet. CalendarScreen holds the state: the shown month,
 * the loaded month data, an error, a refresh counter, the open day, the open tool and the daily
 * budget. A keyed effect reloads the month whenever the month or the counter changes. The
 * activities are grouped by date and passed into MonthGrid, which lays out the cells and reports a
 * tapped date back through onPick. Closing a tool sheet or changing a day bumps the counter, which
 * reloads the month.
 */
package app.renvatia.ui

import android.content.Context
import android.graphics.Color as AndroidColor
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.CalendarApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.Screen
import app.renvatia.ui.kit.StatTile
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.CancellationException

/**
 * The calendar — a month grid plus the tools reached from the chip row above
 * it.
 */
@Composable
fun CalendarScreen() {
    val context = LocalContext.current
    // Starts on the month that contains today in the user's time zone, not the device's zone.
    var month by remember { mutableStateOf(YearMonth.from(today(context))) }
    // Stays null until the first load succeeds; a later failed load keeps the previous month's
    // data.
    var data by remember { mutableStateOf<CalendarApi.Month?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // Never read for its value; incrementing it restarts the month-loading effect below so the
    // current month is fetched again.
    var refresh by remember { mutableStateOf(0) }

    // A non-null date opens the DaySheet for that date; setting it back to null closes it.
    var openDay by remember { mutableStateOf<LocalDate?>(null) }
    // Picks which tool sheet the when block at the end shows; null means no sheet is open.
    var tool by remember { mutableStateOf<Tool?>(null) }
    // Home's space pills and a shared entry in a day's agenda ask for the Shared tool.
    LaunchedEffect(TabRequests.calendarAsk.intValue) {
        // Runs each time the shared request counter changes, but acts only when the requested tool
        // is "shared", and then clears the request so it is not applied again.
        if (TabRequests.calendarTool == "shared") { tool = Tool.Shared; TabRequests.calendarTool = null }
    }
    // Zero stands for "no budget": the tile shows a dash and the grid never colours a day red.
    var budget by remember { mutableStateOf(0) }

    // `TabRequests.calendarDay` lets another tab open one date here.
    LaunchedEffect(Unit) {
        // Runs once when the screen enters composition. The request is cleared before parsing, so
        // an unparsable string is dropped rather than retried; a valid date moves the grid to its
        // month and opens that day.
        TabRequests.calendarDay?.let { wanted ->
            TabRequests.calendarDay = null
            runCatching { LocalDate.parse(wanted) }.getOrNull()?.let {
                month = YearMonth.from(it); openDay = it
            }
        }
        // Cancellation is rethrown so that leaving the screen stops the effect instead of being
        // treated as a failed load; any other failure leaves the budget at 0.
        budget = try {
            Result.success(CalendarApi.dailyBudget(context))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }.getOrDefault(0)
    }

    // Restarts on every month change or refresh bump and cancels the load still running; the old
    // grid stays visible until the new result arrives.
    LaunchedEffect(month, refresh) {
        // Cleared first so that a stale message does not show while the new month loads.
        error = null
        try {
            Result.success(CalendarApi.month(context, month.toString()))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // The error text falls back to the throwable's toString when the message is null, so a
            // failure never shows an empty banner.
            Result.failure(e)
        }
            .onSuccess { data = it }
            .onFailure { error = it.message ?: it.toString() }
    }

    // Keyed by the activity's date string; the grid and the day sheet look days up with
    // LocalDate.toString(), so activity dates must use the same ISO year-month-day form.
    val byDay = remember(data) { data?.activities?.groupBy { it.date } ?: emptyMap() }
    // Not wrapped in remember, so this map is rebuilt on every recomposition; entries are keyed by
    // activity type for the dot colours.
    val kinds = data?.kinds?.associateBy { it.type } ?: emptyMap()
    // Adds the "total" of every expense in the month, counting a missing total as 0.
    val spent = remember(data) {
        (data?.activities ?: emptyList())
            .filter { it.type == "expense" }.sumOf { it.meta.optDouble("total", 0.0) }
    }
    // Counts only debts marked paid, using their "amount". For example, expenses of 1,200 and 300
    // plus one paid debt of 5,000 give a month tile of ฿6,500.
    val billsPaid = remember(data) {
        (data?.activities ?: emptyList())
            .filter { it.type == "debt" && it.meta.optBoolean("paid") }
            .sumOf { it.meta.optDouble("amount", 0.0) }
    }
    // Counts the days that have at least one activity that is neither an expense nor a debt; a day
    // holding only spending does not count.
    val activeDays = remember(data) {
        byDay.count { (_, list) -> list.any { it.type != "expense" && it.type != "debt" } }
    }
    // Read again on every recomposition, so the highlighted cell and the Today action follow the
    // clock and the zone setting.
    val todayDate = today(context)

    // The subtitle is the month name in the default locale plus the year. The chevrons step one
    // month, and the Today text jumps back to the current month.
    Screen(
        title = stringResource(R.string.nav_calendar),
        subtitle = month.month.getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + month.year,
        actions = {
            HeaderIconBtn(Icons.Default.ChevronLeft, { month = month.minusMonths(1) })
            Text(
                stringResource(R.string.mobile_calToday),
                modifier = Modifier
                    .clickable { month = YearMonth.from(todayDate) }
                    .padding(S.xs),
                color = C.blueText,
                style = Txt.sm,
            )
            HeaderIconBtn(Icons.Default.ChevronRight, { month = month.plusMonths(1) })
        },
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            if (error != null) {
                Banner(error!!, BannerTone.Danger)
            }

            // The tool entry points, as one scrolling row.
            val tools = listOf(
                Triple(Tool.Expenses, R.drawable.tool_ic_expenses, stringResource(R.string.tools_expenses)),
                Triple(Tool.Debts, R.drawable.tool_ic_debts, stringResource(R.string.tools_debts)),
                Triple(Tool.Checklist, R.drawable.tool_ic_checklist, stringResource(R.string.tools_checklist)),
                Triple(Tool.Countdown, R.drawable.tool_ic_lifecount, stringResource(R.string.tools_lifecount)),
                Triple(Tool.Notes, R.drawable.tool_ic_notes, stringResource(R.string.tools_notes)),
                Triple(Tool.Contacts, R.drawable.tool_ic_contacts, stringResource(R.string.tools_contacts)),
                Triple(Tool.Assets, R.drawable.tool_ic_assets, stringResource(R.string.tools_assets)),
                Triple(Tool.Portfolio, R.drawable.tool_ic_portfolio, stringResource(R.string.tools_portfolio)),
                Triple(Tool.Plans, R.drawable.tool_ic_plans, stringResource(R.string.tools_plans)),
                Triple(Tool.Bills, R.drawable.tool_ic_bills, stringResource(R.string.mobile_thBills)),
                Triple(Tool.Shared, R.drawable.game_shared_group, stringResource(R.string.mobile_csShared)),
                Triple(Tool.Alarm, R.drawable.game_tool_alarm, stringResource(R.string.tools_alarm)),
                Triple(Tool.Cycle, R.drawable.game_tool_cycle, stringResource(R.string.mobile_cycTab)),
                Triple(Tool.Gym, R.drawable.game_tool_gym, stringResource(R.string.gym_title)),
            )
            // Each chip only sets the tool; the matching sheet is chosen in the when block at the
            // end of this function.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = S.md, vertical = S.xs),
                horizontalArrangement = Arrangement.spacedBy(S.xs),
            ) {
                for ((t, icon, label) in tools) {
                    ToolChip(icon, label, onClick = { tool = t })
                }
            }

            // Three equally weighted tiles: spending plus paid bills, the daily budget, and the
            // active-day count.
            Row(
                modifier = Modifier.padding(horizontal = S.md, vertical = S.xs),
                horizontalArrangement = Arrangement.spacedBy(S.sm),
            ) {
                StatTile(
                    label = stringResource(R.string.mobile_calSpentMonth),
                    value = "฿" + "%,.0f".format(spent + billsPaid),
                    modifier = Modifier.weight(1f),
                )
                // The budget is shown with thousands separators, for example 1500 becomes ฿1,500;
                // zero or less shows a dash.
                StatTile(
                    label = stringResource(R.string.calendar_budgetADay),
                    value = if (budget > 0) "฿%,d".format(budget) else "—",
                    modifier = Modifier.weight(1f),
                )
                StatTile(
                    label = stringResource(R.string.calendar_activeDays),
                    value = activeDays.toString(),
                    modifier = Modifier.weight(1f),
                )
            }

            // Weekday row, Sunday first.
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = S.md),
                horizontalArrangement = Arrangement.Start,
            ) {
                for (i in 0 until 7) {
                    // Maps the column index to a weekday with Sunday first: i=0 gives (6%7)+1=7,
                    // which is SUNDAY, and i=1 gives (7%7)+1=1, which is MONDAY. This order
                    // matches MonthGrid's offset.
                    val dow = DayOfWeek.of(((i + 6) % 7) + 1)
                    Text(
                        dow.getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                        color = C.muted,
                        style = Txt.label,
                        modifier = Modifier.weight(1f),
                        textAlign = TextAlign.Center,
                    )
                }
            }

            // The spinner shows only before the first result or error. After that, month changes
            // keep showing the old grid while loading.
            if (data == null && error == null) {
                Box(Modifier.fillMaxWidth().padding(S.xxl), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = C.blue)
                }
            } else {
                // Given the remaining height through weight, so the week rows share the leftover
                // space.
                MonthGrid(
                    month = month,
                    todayDate = todayDate,
                    byDay = byDay,
                    kinds = kinds,
                    holidays = data?.holidays ?: emptyMap(),
                    dailyBudget = budget,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = S.md, vertical = S.xs),
                    onPick = { openDay = it },
                )
            }
        }
    }

    // Passes the activities already loaded for that date. Any change made in the sheet bumps
    // refresh, which reloads the whole month.
    openDay?.let { day ->
        DaySheet(
            day = day,
            rows = byDay[day.toString()] ?: emptyList(),
            kinds = kinds,
            holiday = data?.holidays?.get(day.toString()),
            onDismiss = { openDay = null },
            onChanged = { refresh++ },
        )
    }

    // Keep the sheets in CalendarSheets / ThingsSheets.
    when (tool) {
        null -> Unit
        // The expenses sheet also gets the budget and a setter, so a budget edited there updates
        // the tile and the red day colouring without a reload.
        Tool.Expenses -> ExpensesSheet(month, budget, { budget = it }, { tool = null; refresh++ })
        Tool.Debts -> DebtsSheet(month, { tool = null; refresh++ })
        Tool.Checklist -> ChecklistSheet(todayDate, { tool = null; refresh++ })
        Tool.Countdown -> CountdownSheet(todayDate, { tool = null; refresh++ })
        Tool.Notes -> NoteSheet(todayDate, { tool = null; refresh++ })
        Tool.Contacts -> ContactsSheet { tool = null; refresh++ }
        Tool.Assets -> AssetsSheet { tool = null; refresh++ }
        Tool.Portfolio -> PortfolioSheet { tool = null; refresh++ }
        Tool.Plans -> PlansSheet { tool = null; refresh++ }
        Tool.Bills -> BillsSheet { tool = null; refresh++ }
        // The third callback sets the chat-groups request flag to true.
        Tool.Shared -> SharedCalendarSheet(todayDate, { tool = null; refresh++ }, { TabRequests.chatGroups.value = true })
        Tool.Alarm -> AlarmSheet { tool = null; refresh++ }
        Tool.Cycle -> CycleSheet(todayDate) { tool = null; refresh++ }
        Tool.Gym -> GymSheet(todayDate) { tool = null; refresh++ }
        // The grid above offers none of these tools.
        Tool.Payments -> Unit
    }
}

/**
 * Draws one pill-shaped chip. The icon has no content description because the label text next to
 * it names the tool.
 */
@Composable
private fun ToolChip(@DrawableRes icon: Int, label: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .clip(Radii.pill)
            .background(C.surface)
            .border(1.dp, C.border, Radii.pill)
            .clickable(onClick = onClick)
            .padding(horizontal = S.sm, vertical = S.xs),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(S.xs),
    ) {
        Image(
            painterResource(icon), contentDescription = null,
            modifier = Modifier.size(20.dp),
        )
        Text(label, color = C.ink, style = Txt.xs, maxLines = 1)
    }
}

/**
 * Draws the weeks of the month as equal-height rows of seven cells. Each cell shows the day
 * number, up to four activity-type dots and the day's expense total, and a tap reports the date
 * through onPick.
 */
@Composable
private fun MonthGrid(
    month: YearMonth,
    todayDate: LocalDate,
    byDay: Map<String, List<CalendarApi.Activity>>,
    kinds: Map<String, CalendarApi.Kind>,
    holidays: Map<String, String>,
    dailyBudget: Int,
    modifier: Modifier,
    onPick: (LocalDate) -> Unit,
) {
    // Sunday-first offset.
    val first = month.atDay(1).dayOfWeek.value % 7
    // The value of DayOfWeek runs from Monday=1 to Sunday=7, so taking it modulo 7 makes Sunday
    // column 0.
    val daysInMonth = month.lengthOfMonth()
    // Rounds up to whole weeks. For example, a 31-day month starting on Saturday (first=6) gives
    // (6+31+6)/7 = 6 rows.
    val rows = (first + daysInMonth + 6) / 7

    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(2.dp)) {
        for (week in 0 until rows) {
            Row(
                modifier = Modifier.fillMaxWidth().weight(1f),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                for (dow in 0 until 7) {
                    // Converts the grid position to a day of the month. With first=6, week 0
                    // column 0 gives -5, which is a blank cell, and column 6 gives 1.
                    val n = week * 7 + dow - first + 1
                    // Blank cells still take weight 1 so that the real days stay under the correct
                    // weekday header.
                    if (n !in 1..daysInMonth) {
                        Spacer(Modifier.weight(1f))
                        continue
                    }
                    val day = month.atDay(n)
                    val key = day.toString()
                    // Named so it does not clash with the outer week count; a day with no
                    // activities gets an empty list.
                    val rows0 = byDay[key] ?: emptyList()
                    val isHoliday = holidays.containsKey(key)
                    val isToday = day == todayDate
                    // Counts only expenses, unlike the month tile, which also adds paid debts.
                    val spent = rows0.filter { it.type == "expense" }
                        .sumOf { it.meta.optDouble("total", 0.0) }

                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxSize()
                            .clip(Radii.sm)
                            .background(if (isToday) C.blue.copy(alpha = 0.1f) else C.surface)
                            .border(
                                1.dp,
                                if (isToday) C.blue else C.border,
                                Radii.sm,
                            )
                            .clickable { onPick(day) }
                            .padding(3.dp),
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Red marks a holiday or the Sunday column (dow 0); a holiday also
                            // gets a small red dot.
                            Text(
                                n.toString(),
                                color = if (isHoliday || dow == 0) C.red else C.ink,
                                style = Txt.xs,
                                modifier = Modifier.weight(1f),
                            )
                            if (isHoliday) {
                                Box(Modifier.size(5.dp).clip(CircleShape).background(C.red))
                            }
                        }
                        // One dot per activity type, at most four.
                        val types = rows0.map { it.type }.distinct()
                        Row(
                            modifier = Modifier.padding(top = 2.dp),
                            horizontalArrangement = Arrangement.spacedBy(2.dp),
                        ) {
                            // Each dot takes its colour from the kind of the same type; a type
                            // with no kind, or a colour that hex cannot parse, falls back to muted
                            // or gray.
                            types.take(4).forEach { t ->
                                Box(
                                    Modifier
                                        .size(6.dp)
                                        .clip(CircleShape)
                                        .background(kinds[t]?.let { hex(it.color) } ?: C.muted),
                                )
                            }
                            // Types beyond the fourth are shown as a count; for example, six
                            // distinct types show four dots and "+2".
                            if (types.size > 4) {
                                Text("+${types.size - 4}", color = C.muted, style = Txt.xs)
                            }
                        }
                        // The amount turns red only when a budget is set and the day goes over it;
                        // with a budget of 500, a day spending 620 shows red.
                        if (spent > 0) {
                            Text(
                                "%,.0f".format(spent),
                                color = if (dailyBudget > 0 && spent > dailyBudget) C.red else C.muted,
                                style = Txt.xs,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                    }
                }
            }
        }
    }
}

/** Parses a colour string, gray when it can't be parsed. */
fun hex(c: String): Color = runCatching { Color(AndroidColor.parseColor(c)) }.getOrDefault(Color.Gray)

/** Today's date in the user's time zone. */
fun today(ctx: Context): LocalDate =
    LocalDate.now(ZoneId.of(RenvaTiaAuth.timeZoneId(ctx)))
