/*
 * Lays out the management panel for one pass in a column: price, creator earnings, pricing and
 * payment notes, members and bandwidth, then close or reopen and delete buttons, and any error. It
 * only reads pass. The pricing and delete buttons just set pricingOpen and deleting to true for
 * the caller to act on. The toggle launches togglePassOpen in scope, and any message it writes
 * into error shows at the bottom.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.PassApi
import app.renvatia.ui.kit.SecondaryButton
import java.text.NumberFormat
import java.util.Currency
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ManageLibrarySectionContent(
    private val pass: PassApi.Pass,
    private val pricingOpen: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val error: MutableState<String?>,
    private val deleting: MutableState<Boolean>,
) {
    @Composable
    fun ColumnScope.Content() {
        Column(
            Modifier.padding(S.md),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // The price is printed as it is, after a literal baht sign, unlike the formatted
            // earnings below.
            Text("฿${pass.priceThb} · ${stringResource(R.string.mobile_passPrice)}", style = Txt.sm, color = C.ink)
            // The format uses the device's default locale with the currency fixed to baht, so the
            // symbol placement and grouping follow that locale.
            val th = NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance("THB") }
            // creatorDueSatang counts satang, hundredths of a baht, so 12345 becomes 123.45 before
            // formatting.
            Text(
                "${stringResource(R.string.mobile_passEarned)}: ${th.format(pass.creatorDueSatang / 100.0)}",
                style = Txt.xs,
                color = C.ink,
            )
            SecondaryButton(stringResource(R.string.mobile_passPrice), { pricingOpen.value = true })
            Text(stringResource(R.string.mobile_passPaymentsLater), style = Txt.xs, color = C.muted)
            Text(
                "${stringResource(R.string.mobile_passActive, pass.activeMembers.toString())} · ${stringResource(R.string.mobile_passBandwidth, gb(pass.bytesUsed))}",
                style = Txt.xs,
                color = C.textMid,
            )
            Row(Modifier.padding(top = S.xs), horizontalArrangement = Arrangement.spacedBy(S.xs)) {
                // The label follows the current pass.open, which is the value togglePassOpen
                // inverts.
                SecondaryButton(
                    stringResource(if (pass.open) R.string.mobile_passClose else R.string.mobile_passReopen),
                    { scope.launch { togglePassOpen(context, pass, error) } },
                )
                SecondaryButton(stringResource(R.string.mobile_passDelete), { deleting.value = true })
            }
            error.value?.let { Text(it, style = Txt.xs, color = C.redText) }
        }
    }
}
