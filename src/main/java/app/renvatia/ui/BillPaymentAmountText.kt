/*
 * Displays a payment amount formatted by baht, in ink colour and mono style.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.renvatia.net.ThingsApi

@Composable
private fun BillPaymentAmountText(payment: ThingsApi.Payment) {
    Text("${baht(payment.amount)}", color = C.ink, style = Txt.mono)
}
