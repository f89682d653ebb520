/*
 * The bill a trip's money tab splits: its draft (title, date, PromptPay, the people and what the
 * whole came to) and the form that saves it with the trip as its context, split evenly.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.net.TripApi
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SecondaryButton
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/** A bill being made or edited; [people] are names, [total] the text typed for the whole. */
data class BillDraft(
    val title: String = "", val date: String = "", val pp: String = "",
    val people: String = "", val total: String = "", val id: String? = null,
) {
    companion object {
        fun open(b: ThingsApi.Bill) = BillDraft(b.title, b.spentOn, b.promptpay.orEmpty(),
            b.people.joinToString(", ") { it.name }, b.amount.toString(), b.id)
    }
}

@Composable
fun BillForm(
    draft: BillDraft, original: ThingsApi.Bill?, onDraft: (BillDraft) -> Unit, onBusy: (Boolean) -> Unit, onClose: () -> Unit,
    onSplits: () -> Unit, onBillsChanged: () -> Unit, tripContext: TripApi.MoneyContext?,
) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    Field(draft.title, { onDraft(draft.copy(title = it)) }, stringResource(R.string.mobile_thVendor))
    Field(draft.total, { onDraft(draft.copy(total = it)) }, stringResource(R.string.mobile_thAmount), mono = true)
    Field(draft.people, { onDraft(draft.copy(people = it)) }, stringResource(R.string.mobile_thName))
    Field(draft.pp, { onDraft(draft.copy(pp = it)) }, "PromptPay")
    val names = draft.people.split(',').map { it.trim() }.filter { it.isNotEmpty() }
    val total = draft.total.toDoubleOrNull()
    PrimaryButton(stringResource(R.string.common_save), {
        onBusy(true)
        scope.launch {
            try {
                ThingsApi.saveBill(ctx, original?.id, draft.title.trim(), draft.date, original?.note, draft.pp,
                    names.mapIndexed { i, n -> Triple(n, original?.people?.getOrNull(i)?.colour ?: "#4F86F7", null) },
                    listOf(ThingsApi.LineInput(draft.title.trim(), total!!, 1, names.indices.toList())), tripContext)
                onBillsChanged()
                onClose()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
            } finally { onBusy(false) }
        }
    }, enabled = draft.title.isNotBlank() && total != null && total > 0 && names.isNotEmpty())
    if (original != null) SecondaryButton(stringResource(R.string.trip_billTotals), onSplits)
    Text(stringResource(R.string.trip_moneyPrivacy), color = C.muted, style = Txt.xs)
}
