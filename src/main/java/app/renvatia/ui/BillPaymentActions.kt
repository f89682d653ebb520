/*
 * Shows one cash payment waiting for approval on a bill and lets the user approve or reject it.
 * Both buttons call a local resolve. It sets the busy and error states that the caller owns, tells
 * the parent through onBusyChange, and runs ThingsApi.resolveCash in the given scope. onChanged
 * runs only when that call returns without throwing.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SecondaryButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

@Composable
internal fun BillPaymentActions(
    bill: ThingsApi.Bill,
    payment: ThingsApi.Payment,
    enabled: Boolean,
    onBusyChange: (Boolean) -> Unit,
    scope: CoroutineScope,
    context: Context,
    onChanged: () -> Unit,
    busyState: MutableState<Boolean>,
    errorState: MutableState<String?>
) {
    // These delegates make resolve write straight into the caller's states. A caught cancellation
    // is rethrown, so it ends the coroutine instead of showing up as an error message.
    var busy by busyState; var error by errorState
    // Marks busy before the request starts; busy is always cleared once it ends, whatever the outcome.
    fun resolve(approved: Boolean) { busy = true; error = null; onBusyChange(true); scope.launch { try { ThingsApi.resolveCash(context, bill.id, payment.id, approved); onChanged() } catch (e: CancellationException) { throw e } catch (e: Exception) { error = e.message } finally { busy = false; onBusyChange(false) } } }
    // If no person on the bill matches payment.personId, the name is empty and the line begins
    // with the separator. Both buttons stay disabled while busy, so a second request cannot start
    // while one is running. Only approve shows loading.
    Column(Modifier.padding(S.md), verticalArrangement = Arrangement.spacedBy(S.sm)) { Text(bill.people.firstOrNull { it.id == payment.personId }?.name.orEmpty() + " · " + baht(payment.amount), color = C.ink, style = Txt.sm); Text(stringResource(R.string.bills_cashApprovalHint), color = C.muted, style = Txt.xs); PrimaryButton(stringResource(R.string.bills_approveCash), { resolve(true) }, enabled = enabled && !busy, pending = busy); SecondaryButton(stringResource(R.string.bills_rejectCash), { resolve(false) }, enabled = enabled && !busy) }
}
