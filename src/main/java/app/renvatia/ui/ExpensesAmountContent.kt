/*
 * Renders a single expense's amount, formatted by money(), as monospaced text in the ink colour.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.renvatia.net.CalendarApi

class ExpensesAmountContent(
    val e: CalendarApi.Expense
) {

    @Composable
    fun Content() {
        Text(e.amount.money(), color = C.ink, style = Txt.mono)
    }
}
