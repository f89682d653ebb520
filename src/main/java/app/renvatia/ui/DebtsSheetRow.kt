/*
 * Emits one ListRow per closed debt, with the debt name, a subtitle and a trailing reopen link.
 * Tapping the row sends the debt to setEditingDebt through DebtsSheetLambda0 with classId 1.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.CalendarApi.Debt
import app.renvatia.ui.kit.ListRow

class DebtsSheetRow(
  private val closed: List<Debt>,
  private val reopen: MutableState<*>,
  private val editing: MutableState<*>,
) {
  @Composable
  operator fun ColumnScope.invoke() {
    for (debt in closed) {
      val name = debt.name
      // A null or blank creditor becomes null and adds no subtitle segment.
      val creditor = debt.creditor?.takeIf { !it.isBlank() }
      var s: String? = null
      if (!debt.isFlexible) {
        s = stringResource(
          R.string.mobile_moneyPerMonth,
          money(debt.amount),
        )
      }
      // A fixed debt with a creditor gives the creditor, a middle dot, then the monthly amount. A
      // flexible debt with no creditor gives an empty subtitle.
      val filterNotNull = listOfNotNull(creditor, s)
      val sub = filterNotNull.joinToString(" \u00b7 ")
      val trailing: @Composable () -> Unit = { DebtsSheetReopenText(debt, reopen)() }
      val onClick = remember(debt) {
        DebtsSheetLambda0(debt, editing, 1)
      }
      ListRow(name, Modifier, null, sub, trailing, onClick, muted = false)
    }
  }
}
