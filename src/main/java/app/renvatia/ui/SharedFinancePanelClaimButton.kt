/*
 * Renders the claim action for one bill as a primary button that, when tapped, sends a
 * claim.create request through SharedFinancePanelSend. All state lives in caller-owned
 * MutableState objects passed to the constructor. As a result, the button reads and writes the
 * same busy, error, conflict, draft, detail and page values as the rest of the panel. It is
 * enabled only while not busy and while the typed amount parses and does not exceed the bill's
 * remaining balance for the owner.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.SharedFinanceApi
import app.renvatia.ui.kit.PrimaryButton
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/** Claim button; enabled while idle and the amount fits the bill's remaining balance. */
internal class SharedFinancePanelClaimButton(
    private val pendingEnvelope: MutableState<SharedFinanceApi.PendingEnvelope?>,
    private val space: SharedCalendarApi.Space,
    private val error: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val owner: String?,
    private val page: MutableState<SharedFinanceApi.BalancesPage>,
    private val draft: MutableState<SharedFinanceApi.Draft?>,
    private val detail: MutableState<SharedFinanceApi.BillDetail?>,
    private val onForbidden: () -> Unit,
    private val bill: SharedFinanceApi.Bill,
    private val paying: MutableState<SharedFinanceApi.Bill?>,
    private val claimId: MutableState<String>,
    private val paymentAmount: MutableState<String>,
    private val busy: MutableState<Boolean>,
    private val conflict: MutableState<Boolean>,
    private val revision: MutableIntState,
) {

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Enabled rule: when amountMinor returns null, the let yields null, and null == true is
        // false, so an unparsable amount disables the button. For example, remaining 1000 and
        // amount 1200 gives 1200 <= 1000, which is false. A null owner is compared as an empty
        // string.
        PrimaryButton(
            stringResource(R.string.mobile_sfClaim),
            remember(
                pendingEnvelope,
                space,
                error,
                scope,
                ctx,
                owner,
                page,
                draft,
                detail,
                onForbidden,
                bill,
                paying
            ) {
                {
                    // The JSON body is built inside the click lambda, so claimId and paymentAmount
                    // are read at tap time and typed edits reach the request without being
                    // remember keys. The trailing callback clears paying, and
                    // SharedFinancePanelSend decides when it runs.
                    SharedFinancePanelSend(
                        space,
                        scope,
                        busy,
                        pendingEnvelope,
                        error,
                        conflict,
                        ctx,
                        owner,
                        onForbidden,
                        revision,
                        page,
                        draft,
                        detail,
                        JSONObject().put("action", "claim.create")
                            .put("id", claimId.value)
                            .put("billId", bill.id)
                            .put(
                                "amountMinor",
                                SharedFinanceApi.amountMinor(paymentAmount.value)
                            ),
                    ) { paying.value = null }
                }
            },
            !busy.value &&
                SharedFinanceApi.amountMinor(paymentAmount.value)
                    ?.let { it <= page.value.remaining(bill, owner.orEmpty()) } == true,
            busy.value,
        )
    }
}
