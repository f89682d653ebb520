/*
 * Fills the calendar's add dropdown. Every entry first closes the menu by clearing addMenu, then
 * either sets tool to a Tool or raises the quickExpense or quickNote flag for the screen to act
 * on. The first four labels come from string resources, and the rest come from toolLabel with a
 * plus prefix.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

internal class CalendarScreenAddMenu(
  private val toolLabel: Map<Tool, String>,
  private val tool: MutableState<Tool?>,
  private val addMenu: MutableState<Boolean>,
  private val quickExpense: MutableState<Boolean>,
  private val quickNote: MutableState<Boolean>,
) {
  /**
   * Shared row builder. It clears the given open state before running onClick, so each entry
   * dismisses its menu.
   */
  @Composable
  private fun AddMenuItem(
    open: MutableState<Boolean>,
    label: String,
    onClick: () -> Unit,
  ) {
    DropdownMenuItem(text = { Text(label, color = C.ink, style = Txt.body) }, onClick = {
      open.value = false
      onClick()
    })
  }

  @Composable
  fun ColumnScope.Content() {
    AddMenuItem(addMenu, stringResource(R.string.mobile_csTitle)) { tool.value = Tool.Shared }
    AddMenuItem(addMenu, stringResource(R.string.calendar_addExpense)) { quickExpense.value = true }
    AddMenuItem(addMenu, stringResource(R.string.mobile_calAddNote)) { quickNote.value = true }
    AddMenuItem(addMenu, stringResource(R.string.mobile_gymStart)) { tool.value = Tool.Gym }
    // A tool missing from toolLabel falls back to an empty string, so the row shows just "+ ".
    AddMenuItem(addMenu, "+ ${toolLabel[Tool.Alarm] ?: ""}") { tool.value = Tool.Alarm }
    // These rows follow the fixed five in exactly this list order, each setting tool to its own
    // entry.
    listOf(Tool.Checklist, Tool.Countdown, Tool.Plans, Tool.Bills, Tool.Debts, Tool.Portfolio, Tool.Contacts, Tool.Assets).forEach { t -> AddMenuItem(addMenu, "+ ${toolLabel[t] ?: ""}") { tool.value = t } }
  }
}
