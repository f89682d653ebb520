/*
 * Shows the localized reopen label as small, padded, blue clickable text. A click runs
 * DebtsSheetLambda0 with classId 2, which passes the debt and the reopen state to setReopenDebt.
 */
package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.CalendarApi.Debt

class DebtsSheetReopenText(
  private val debt: Debt,
  private val reopen: MutableState<*>,
) {
  @Composable
  operator fun invoke() {
    val s = stringResource(R.string.mobile_calBillReopen)
    val xs = Txt.xs
    // Keyed on debt, so recompositions reuse one callback until a different debt is shown.
    val onClick = remember(debt) {
      DebtsSheetLambda0(debt, reopen, 2)
    }
    Text(
      text = s,
      modifier = Modifier
        .clickable(onClick = onClick)
        .padding(S.xs),
      color = C.blueText,
      style = xs,
    )
  }
}
