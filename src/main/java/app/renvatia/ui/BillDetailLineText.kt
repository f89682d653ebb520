/*
 * Shows a bill line's amount as baht in monospace, ink colour.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.renvatia.net.ThingsApi

@Composable
internal fun BillDetailLineText(li: ThingsApi.Line) {
    Text(baht(li.amount), style = Txt.mono, color = C.ink)
}
