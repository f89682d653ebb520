/*
 * Puts a person's amount, an optional QR chip and a paid toggle in one vertically centred row. The
 * amount colour and the toggle glyph follow paidAt, but the QR chip follows the computed balance.
 * So someone marked paid still sees the chip while remaining is above zero. Tapping QR only stores
 * the person in qrFor, and tapping the toggle runs togglePaid through act.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.renvatia.net.BillSplit
import app.renvatia.net.ThingsApi
import kotlinx.coroutines.CoroutineScope

/** Paid-row trailer: per-person amount, the PromptPay QR trigger,
 *  and the paid checkbox. */
@Composable
internal fun BillDetailPaidRow(
    owed: Double,
    paidAt: String?,
    bill: ThingsApi.Bill,
    pbal: BillSplit.Balance,
    p: ThingsApi.Person,
    scope: CoroutineScope,
    onChanged: () -> Unit,
    context: Context,
    qrFor: MutableState<ThingsApi.Person?>,
    acting: MutableState<String?>,
    error: MutableState<String?>,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.CenterVertically) {
        Text(baht(owed), style = Txt.mono, color = if (paidAt != null) C.green else C.ink)
        // The chip needs both a PromptPay target on the bill and a remaining amount above zero.
        // With remaining 0 it is hidden.
        if (bill.promptpay != null && pbal.remaining > 0) {
            Text(
                "QR",
                color = C.onBlue,
                style = Txt.xs,
                modifier = Modifier
                    .background(C.blue)
                    .pressable { qrFor.value = p }
                    .padding(horizontal = S.sm, vertical = S.xs),
            )
        }
        Text(
            if (paidAt != null) "✓" else "○",
            color = if (paidAt != null) C.green else C.muted,
            style = Txt.h3,
            modifier = Modifier
                // Disabled while another action is running.
                .pressable(enabled = acting.value == null) {
                    // act gets the key "paid:" followed by the person id. togglePaid receives the
                    // paidAt value this row was drawn with.
                    act(scope, acting, error, onChanged, "paid:${p.id}") { BillDetailPaid(context, bill, p, paidAt).invoke() }
                }
                .padding(horizontal = S.xs),
        )
    }
}
