/*
 * Draws one block per person on the bill. Each block's amount comes from the shares map and its
 * balance from BillSplit.balance, and both go to BillDetailPaidRow as the row's trailer. A status
 * line and a slip thumbnail may follow the row. Of the state holders, only original is written
 * here; the others are passed straight through.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.BillSplit
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.ListRow
import kotlinx.coroutines.CoroutineScope

/** Per-person rows of a bill: amount with QR and paid toggle,
 *  over/partial payment status, and the slip thumbnail. */
@Composable
internal fun ColumnScope.BillDetailPeopleSection(
    bill: ThingsApi.Bill,
    shares: Map<String, Double>,
    scope: CoroutineScope,
    onChanged: () -> Unit,
    context: Context,
    qrFor: MutableState<ThingsApi.Person?>,
    acting: MutableState<String?>,
    error: MutableState<String?>,
    original: MutableState<Pair<String?, String?>?>,
) {
    bill.people.forEach { p ->
        val paidAt = p.paidAt
        // A person with no entry in shares is shown as owing 0.0 and is not skipped.
        val owed = shares[p.id] ?: 0.0
        val pbal = BillSplit.balance(bill, p.id)
        // The caption uses the first case that applies: a paid time, then a pending cash request,
        // then owes. In the paid time each 'T' becomes a space, and the text is cut to its first
        // 16 characters.
        ListRow(
            p.name,
            subtitle = paidAt?.let { stringResource(R.string.mobile_thPaid) + " · " + it.replace('T', ' ').take(16) }
                ?: if (p.cashRequestedAt != null) stringResource(R.string.mobile_billPayPending)
                else stringResource(R.string.mobile_thOwes),
            leading = { PersonAvatar(p) },
            trailing = { BillDetailPaidRow(owed, paidAt, bill, pbal, p, scope, onChanged, context, qrFor, acting, error) },
        )
        // Overpaid takes precedence. The partial note needs both a paid and a remaining amount
        // above zero, so paid 100 with remaining 50 shows it, while paid 0 or remaining 0 shows
        // nothing.
        if (pbal.overpaid > 0) {
            Text(
                stringResource(R.string.bills_overpaid, BillDraftKt.moneyInput(pbal.overpaid)),
                color = C.green, style = Txt.xs,
                modifier = Modifier.padding(horizontal = S.md),
            )
        } else if (pbal.paid > 0 && pbal.remaining > 0) {
            Text(
                stringResource(R.string.bills_partialRemaining, BillDraftKt.moneyInput(pbal.paid), BillDraftKt.moneyInput(pbal.remaining)),
                color = C.muted,
                style = Txt.xs,
                modifier = Modifier.padding(horizontal = S.md),
            )
        }
        // Only people with a slip path get a thumbnail. A tap stores the path as the second
        // element of original, with the first left null.
        p.slipUrl?.let { path ->
            // Tapping the thumbnail opens the slip full size.
            RemoteThumb(
                path,
                Modifier.padding(start = 56.dp, bottom = S.xs).size(64.dp).clip(Radii.sm)
                    .clickable { original.value = Pair(null, path) },
            )
        }
    }
}
