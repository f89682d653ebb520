/*
 * Shows an expense amount formatted by baht, in ink colour and monospaced style.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.renvatia.net.ThingsApi

@Composable
private fun ExpenseAmountText(expense: ThingsApi.AssetExpense) {
  Text(
      text = baht(expense.amount),
      color = C.ink,
      style = Txt.mono
  )
}
