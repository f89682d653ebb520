/*
 * Adds one day's agenda to a lazy list as keyed items, in a fixed order: a header, matching
 * holiday rows, an optional empty-day prompt, the day's items, per-group expand toggles, the rows
 * of expanded groups, and a link to the month. The MutableState arguments are shared with the
 * caller, so toggling a group or opening the add sheet shows up on the next composition.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import java.time.LocalDate

internal fun LazyListScope.agendaItems(
    title: String,
    showHeader: Boolean,
    items: List<AgendaItem>,
    header: (@Composable () -> Unit)?,
    holidays: List<HolidayEntry>,
    holidayName: String?,
    date: LocalDate,
    onDateClick: (() -> Unit)?,
    summary: String,
    expandedState: MutableState<Map<String, Boolean>>,
    dayEvents: Map<String, List<AgendaItem>>,
    onAdd: (() -> Unit)?,
    onReload: () -> Unit,
    reloadState: MutableState<Int>,
    showSheetState: MutableState<Boolean>
) {
    // Korean puts the title and the medium date on two lines; other languages let
    // AppDateFormat.title join them.
    val head = if (T.language.value == "ko") "$title\n${AppDateFormat.mediumDate(date)}" else AppDateFormat.title(title, date)
    item(key = "header-${title}") { DayAgendaHeaderItem(head, header, date, onReload, summary) }
    // Only holidays whose name equals holidayName are kept, or the translated default holiday
    // label when holidayName is null.
    holidays.filter { (holidayName ?: T.t("calendar.holiday")) == it.d }.forEachIndexed { i, it ->
        item(key = "holiday-${it.d}-$i") { DayAgendaHolidayItem(it.d) }
    }
    // The prompt's button sets showSheetState to true; onAdd is only checked for null and never
    // called.
    if (items.isEmpty() && onAdd != null) {
        item(key = "add-${date}") {
            Row(Modifier.fillMaxWidth().padding(horizontal = S.lg, vertical = S.sm), verticalAlignment = Alignment.CenterVertically) {
                Text(T.t("calendar.empty"), color = C.muted, style = Txt.sm)
                Spacer(Modifier.weight(1f))
                TextButton(onClick = { showSheetState.value = true }) { Text(T.t("calendar.add")) }
            }
        }
    }
    // Returning here also skips the toggles and the month link, so an empty day without a header
    // ends after the prompt.
    if (items.isEmpty() && !showHeader) return
    items.forEach { entry -> item(key = "item-${entry.id}") { AgendaItemRow(entry, onReload) } }
    // A toggle is added for every group, including collapsed ones; only the toggle reads
    // expandedState.
    if (showHeader) dayEvents.toList().forEach { (key, eventList) ->
        item(key = "more-$key") { DayAgendaMoreToggleItem(eventList, expandedState) }
    }
    // Keys must be unique in the lazy list: events from the "__time" group use "time-<id>", and
    // events without an id fall back to start, source and title.
    if (showHeader) dayEvents.filter { expandedState.value[it.key] == true }.toList().forEachIndexed { _, (key, eventList) ->
        this.items(eventList, key = { (if (key == "__time" && it.event != null) "time-${it.event.id}" else "ev-${it.event?.id ?: "${it.start}:${it.source}:${it.title}"}") }) { DayEventRowItem(it, "") }
    }
    // The month link is only added when a handler is given.
    if (onDateClick != null) item { TextButton(modifier = Modifier.padding(S.md), onClick = onDateClick) { Text(T.t("calendar.goMonth")) } }
}
