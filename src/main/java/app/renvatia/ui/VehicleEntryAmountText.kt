/*
 * Shows an entry's amount, formatted by baht, in the monospaced ink style.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.renvatia.net.VehicleApi

@Composable
internal fun VehicleEntryAmountText(entry: VehicleApi.Entry) {
  Text(baht(entry.amount), color = C.ink, style = Txt.mono)
}
