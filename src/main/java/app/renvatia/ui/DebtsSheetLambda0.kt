/*
 * Packages one debt and one state holder as a click callback; DebtsSheetRow passes classId 1 and
 * DebtsSheetReopenText passes 2.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi.Debt

class DebtsSheetLambda0(
  private val debt: Debt,
  private val state: MutableState<*>,
  private val classId: Int,
) : Function0<Unit> {
  // classId selects which of the merged debt actions this instance runs.
  override fun invoke() {
    when (classId) {
      0 -> onDebtSheetItem(debt, state)
      // Every classId other than 0 or 1 lands here, including 2.
      1 -> setEditingDebt(state, debt)
      else -> setReopenDebt(state, debt)
    }
  }
}
