/*
 * Lays out the day-mode sheet: two action buttons, the day's checklist, an empty-state line, then
 * one section card per activity type. It opens no editor itself; the buttons and rows only write
 * the shared MutableState holders, so whatever observes them reacts. onChanged is passed only to
 * the checklist.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.renvatia.net.CalendarApi
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SecondaryButton
import app.renvatia.ui.kit.SectionCard

import java.time.LocalDate

/** Day-mode sheet content: action buttons, the day's checklist and activities grouped by type. */
class DaySheetContent(
  private val day: LocalDate,
  private val onChanged: () -> Unit,
  private val items: List<CalendarApi.Activity>,
  private val addExpense: MutableState<Boolean>,
  private val editNote: MutableState<Boolean>,
  private val kinds: Map<String, CalendarApi.Kind>,
  private val editExpense: MutableState<String?>,
 ) {

  @Composable
  operator fun ColumnScope.invoke() {
    Row(horizontalArrangement = Arrangement.spacedBy(S.sm)) {
      // Both boxes take weight 1f, so the two buttons split the row width evenly.
      Box(Modifier.weight(1f)) {
        PrimaryButton(
          text = stringResource(app.renvatia.core.design.R.string.calendar_addExpense),
          onClick = { addExpense.value = true },
        )
      }
      Box(Modifier.weight(1f)) {
        SecondaryButton(
          text = stringResource(app.renvatia.core.design.R.string.mobile_calAddNote),
          onClick = { editNote.value = true },
        )
      }
    }
    ChecklistForDay(day, onChanged)
    // The grouping loop still runs after this message, but an empty list produces no cards.
    if (items.isEmpty()) {
      Text(
        stringResource(app.renvatia.core.design.R.string.mobile_calNoItems),
        style = Txt.sm,
        color = C.muted,
      )
    }
    // groupBy keeps the order in which types first appear, so cards follow that order in items.
    val grouped = items.groupBy { it.type }
    for ((type, group) in grouped) {
      // A type with no entry in kinds gives a title of a space followed by the raw type, for
      // example " expense", and an empty actions slot.
      val kind = kinds[type]
      SectionCard(
        title = "${kind?.icon ?: ""} ${kind?.label ?: type}",
        actions = { kind?.label?.let { Text(it, style = Txt.sm, color = C.muted) } },
      ) {
        // run gives the rows' ColumnScope invoke this card's content as its receiver.
        DaySheetActivityRows(group, kind, type, day, editExpense, editNote).run { invoke() }
      }
    }
  }
}
