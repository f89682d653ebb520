/*
 * Builds one list row for each activity in a single type group. Each row's subtitle is made from
 * optional meta fields, and expense and day-note rows get a tap action that writes the shared
 * editor state. The rows are emitted inside whatever ColumnScope runs invoke, here the content of
 * a section card.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import app.renvatia.net.CalendarApi
import app.renvatia.ui.kit.ListRow

import java.time.LocalDate

/** Day-mode activity rows; tapping an expense or a day note opens its editor. */
class DaySheetActivityRows(
  private val group: List<CalendarApi.Activity>,
  private val kind: CalendarApi.Kind?,
  private val type: String,
  private val day: LocalDate,
  private val editExpense: MutableState<String?>,
  private val editNote: MutableState<Boolean>,
 ) {

  @Composable
  operator fun ColumnScope.invoke() {
    for (act in group) {
      // A missing, zero or negative count becomes null, so no entries text is shown.
      val entryCount = act.meta.optInt("count", 0).takeIf { it > 0 }
      // If the paid key is present, the row shows either the paid text or the due-on text with the
      // day of the month; if the key is absent, no payment text appears.
      val paid = if (act.meta.has("paid")) {
        stringResource(
          if (act.meta.optBoolean("paid")) {
            app.renvatia.core.design.R.string.mobile_calPaid
          } else {
            app.renvatia.core.design.R.string.mobile_calDueOn
          },
          day.dayOfMonth.toString(),
        )
      } else {
        null
      }
      // NaN defaults mark a missing number so it is dropped. Parts keep this order; for example, a
      // total of 12.5 with count 3 gives the money text, then the entries text.
      val amounts = listOfNotNull(
        act.meta.optDouble("total", Double.NaN).takeUnless { it.isNaN() }?.let(::money),
        act.meta.optDouble("amount", Double.NaN).takeUnless { it.isNaN() }?.let(::money),
        paid,
        entryCount?.let {
          stringResource(app.renvatia.core.design.R.string.mobile_calEntries, it.toString())
        },
      )
      // An empty part list joins to an empty string, which the blank check below turns into no
      // subtitle.
      val sub = amounts.joinToString(" · ")
      // The title falls back from the activity title to the kind label to the raw type. Expense
      // rows store the activity date in editExpense, day notes set editNote, and other types get
      // no click action.
      ListRow(
        title = act.title ?: kind?.label ?: type,
        leading = if (act.thumbUrl != null) {
          { DaySheetThumb(act) }
        } else {
          null
        },
        subtitle = sub.ifBlank { null },
        onClick = when (type) {
          "expense" -> {
            { editExpense.value = act.date }
          }
          "daynote" -> {
            { editNote.value = true }
          }
          else -> null
        },
      )
    }
  }
}
