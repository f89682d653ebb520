/*
 * Chooses a bill row's amount text: the payment's actual amount first, otherwise a tilde for
 * flexible debts or the expected amount.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.renvatia.net.CalendarApi

/** Right-side amount display: recorded sum, ~ for a flexible debt, or
 *  the fixed expected amount. Red if late. */
@Composable
fun PaymentAmount(payment: CalendarApi.Payment?, debt: CalendarApi.Debt, late: Boolean) {
    Text(
        text = payment?.let { money(it.amount) } ?: (if (debt.isFlexible()) "~" else money(debt.amount)),
        color = if (late) C.red else C.ink,
        style = Txt.mono,
    )
}
