/*
 * Lays out a person's share next to an optional QR chip, with the amount turning green once paidAt
 * is set. Tapping the chip stores this person in the shared qrFor state, which is the only state
 * this composable writes.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import app.renvatia.net.ThingsApi

/**
 * Trailing for a person's ListRow: their share plus, while that share is above
 * zero and the bill carries a PromptPay account, a QR chip.
 */
class BillDetailPersonTrailing(
    private val shares: Map<String, Double>,
    private val person: ThingsApi.Person,
    private val bill: ThingsApi.Bill,
    private val qrFor: MutableState<ThingsApi.Person?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(S.sm),
        ) {
            // A person missing from shares shows 0.0 here.
            Text(
                baht(shares[person.id] ?: 0.0), color = if (person.paidAt != null) C.green else C.ink,
                style = Txt.mono,
            )
            // Applies the same missing-means-0.0 rule, so an absent or zero share hides the chip;
            // e.g. a 0.0 share with promptpay set shows no chip. Paid status alone does not hide
            // it.
            if (bill.promptpay != null && (shares[person.id] ?: 0.0) > 0) {
                // Clipping comes before background so the blue fill is pill-shaped, and clickable
                // comes before padding so the padded area also takes taps.
                Text(
                    "QR", color = C.onBlue, style = Txt.xs,
                    modifier = Modifier
                        .clip(Radii.pill)
                        .background(C.blue)
                        .clickable { qrFor.value = person }
                        .padding(horizontal = S.sm, vertical = S.xs),
                )
            }
        }
    }
}
