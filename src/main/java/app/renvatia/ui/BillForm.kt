/*
 * The bill a trip's money tab splits: its draft (title, date, PromptPay, the people and what the
 * whole came to) and the form that saves it with the trip as its context, split evenly.
 */
package app.renvatia.ui

import android.widget.Toast
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.net.TripApi
import app.renvatia.net.objects
import org.json.JSONArray
import org.json.JSONObject
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SecondaryButton
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * A bill being made or edited. The trip's form types [people] as names and [total] for the whole; the Bills tool's
 * split form keeps [persons], [items] (each with the indexes of the persons who share it), a [note] and a receipt
 * (picked [receiptUri], uploaded [receiptFileId], stored [receiptUrl]) with the [receiptTotal] read from it.
 */
data class BillDraft(
    val title: String = "", val date: String = "", val pp: String = "",
    val people: String = "", val total: String = "", val id: String? = null,
    val note: String = "", val persons: List<BillPersonDraft> = emptyList(), val items: List<BillLineDraft> = emptyList(),
    val receiptUri: String? = null, val receiptFileId: String? = null, val receiptUrl: String? = null,
    val receiptTotal: String = "",
) {
    /**
     * Alias of date under the name the Bills API's bill uses (spentOn).
     */
    val spentOn: String get() = date
    /**
     * Alias of pp under the API's name (promptpay).
     */
    val promptpay: String get() = pp

    /** The persons as the API takes them: (name, colour, friend id). */
    fun personInputs(): List<Triple<String, String, String?>> = persons.map { Triple(it.name, it.colour, it.friendId) }

    /** The lines as the API takes them; an amount that is no number counts 0. */
    fun lines(): List<ThingsApi.LineInput> =
        items.map { ThingsApi.LineInput(it.label.trim(), it.amount.toDoubleOrNull() ?: 0.0, it.qty, it.people) }

    /**
     * Flattens the whole draft into one JSON string that restore reads back. org.json's put with a
     * null value removes the key, so null fields such as id or receiptUri are simply absent from
     * the output. Restore's isNull check is true for an absent key, so they come back as null.
     */
    fun json(): String = JSONObject().put("title", title).put("date", date).put("pp", pp).put("people", people)
        .put("total", total).put("id", id).put("note", note).put("receiptUri", receiptUri).put("receiptFileId", receiptFileId)
        .put("receiptUrl", receiptUrl).put("receiptTotal", receiptTotal)
        .put("persons", JSONArray(persons.map { JSONObject().put("name", it.name).put("colour", it.colour).put("friendId", it.friendId)
            .put("paid", it.paid).put("id", it.id).put("photoUrl", it.photoUrl).put("originalPaid", it.originalPaid) }))
        .put("items", JSONArray(items.map { JSONObject().put("label", it.label).put("amount", it.amount).put("qty", it.qty)
            .put("people", JSONArray(it.people)) }))
        .toString()

    /**
     * Both builders live here: open for a bill loaded from the API, and restore for a draft saved
     * with json.
     */
    companion object {
        // Fills both forms from one saved bill. The people become the comma list and the persons,
        // and a person counts as paid when paidAt is set, with originalPaid recording the same
        // flag. Each line's personIds become indexes into b.people, and unknown ids are dropped:
        // with people ids [a, b], personIds [b, x] give [1].
        fun open(b: ThingsApi.Bill) = BillDraft(b.title, b.spentOn, b.promptpay.orEmpty(),
            b.people.joinToString(", ") { it.name }, b.amount.toString(), b.id, b.note.orEmpty(),
            b.people.map { BillPersonDraft(it.name, it.colour, null, it.paidAt != null, it.id, null, it.paidAt != null) },
            b.items.map { l -> BillLineDraft(l.label, BillDraftKt.moneyInput(l.amount), l.qty,
                l.personIds.map { pid -> b.people.indexOfFirst { it.id == pid } }.filter { it >= 0 }) },
            receiptUrl = b.receiptUrl)

        /** The draft [json] wrote. */
        fun restore(s: String): BillDraft {
            // Throws on text that is not a JSON object; the caller gets the exception.
            val o = JSONObject(s)
            // Reads a nullable string: a missing or JSON-null key gives null rather than the empty
            // string optString would return.
            fun str(k: String) = if (o.isNull(k)) null else o.optString(k)
            // Missing fields fall back to defaults: strings to empty, a person's colour to "blue",
            // paid to false, a line's qty to 1 and its people to an empty list.
            return BillDraft(o.optString("title"), o.optString("date"), o.optString("pp"), o.optString("people"),
                o.optString("total"), str("id"), o.optString("note"),
                o.objects("persons").map { p -> BillPersonDraft(p.optString("name"), p.optString("colour", "blue"),
                    if (p.isNull("friendId")) null else p.optString("friendId"), p.optBoolean("paid"),
                    if (p.isNull("id")) null else p.optString("id"), if (p.isNull("photoUrl")) null else p.optString("photoUrl"),
                    if (p.isNull("originalPaid")) null else p.optBoolean("originalPaid")) },
                o.objects("items").map { l -> BillLineDraft(l.optString("label"), l.optString("amount"), l.optInt("qty", 1),
                    l.optJSONArray("people")?.let { a -> (0 until a.length()).map(a::optInt) }.orEmpty()) },
                str("receiptUri"), str("receiptFileId"), str("receiptUrl"), o.optString("receiptTotal"))
        }
    }
}

/**
 * Shows the vendor, amount, people and PromptPay fields and saves the bill through
 * ThingsApi.saveBill. Every edit goes out through onDraft as a new copy, and the caller holds the
 * draft. onBusy brackets the save, and on success onBillsChanged runs before onClose.
 */
@Composable
fun BillForm(
    draft: BillDraft, original: ThingsApi.Bill?, onDraft: (BillDraft) -> Unit, onBusy: (Boolean) -> Unit, onClose: () -> Unit,
    onSplits: () -> Unit, onBillsChanged: () -> Unit, tripContext: TripApi.MoneyContext?,
) {
    // The context is captured at composition so the coroutine can use it for the API call and the
    // Toast.
    val ctx = LocalContext.current
    // The save runs in this composition's scope, so leaving the form cancels a save still in
    // flight.
    val scope = rememberCoroutineScope()
    Field(draft.title, { onDraft(draft.copy(title = it)) }, stringResource(R.string.mobile_thVendor))
    Field(draft.total, { onDraft(draft.copy(total = it)) }, stringResource(R.string.mobile_thAmount), mono = true)
    Field(draft.people, { onDraft(draft.copy(people = it)) }, stringResource(R.string.mobile_thName))
    Field(draft.pp, { onDraft(draft.copy(pp = it)) }, "PromptPay")
    // Names are the comma-separated entries, trimmed, with blanks dropped: "Ann, , Bo " gives
    // [Ann, Bo].
    val names = draft.people.split(',').map { it.trim() }.filter { it.isNotEmpty() }
    // Null when the amount text is not a number, which keeps the button disabled.
    val total = draft.total.toDoubleOrNull()
    PrimaryButton(stringResource(R.string.common_save), {
        onBusy(true)
        scope.launch {
            try {
                // Saves as one line holding the whole total, shared by every name's index, which
                // is what splits it evenly. A person keeps the colour of the original bill's
                // person at the same index, else "#4F86F7". The note is taken from the original
                // bill, not the draft.
                ThingsApi.saveBill(ctx, original?.id, draft.title.trim(), draft.date, original?.note, draft.pp,
                    names.mapIndexed { i, n -> Triple(n, original?.people?.getOrNull(i)?.colour ?: "#4F86F7", null) },
                    listOf(ThingsApi.LineInput(draft.title.trim(), total!!, 1, names.indices.toList())), tripContext)
                // Runs only after saveBill returns without throwing; the list reloads before the
                // form closes.
                onBillsChanged()
                onClose()
            } catch (e: Exception) {
                // Rethrows cancellation, so a save cut short by leaving the screen shows no toast.
                if (e is CancellationException) throw e
                // Any other failure stays on the form with its message, and the draft is kept.
                Toast.makeText(ctx, e.localizedMessage ?: e.toString(), Toast.LENGTH_LONG).show()
            } finally { onBusy(false) }
        }
    }, enabled = draft.title.isNotBlank() && total != null && total > 0 && names.isNotEmpty())
    // Totals exist only for a bill that has been saved, so the button appears only when editing an
    // existing bill.
    if (original != null) SecondaryButton(stringResource(R.string.trip_billTotals), onSplits)
    Text(stringResource(R.string.trip_moneyPrivacy), color = C.muted, style = Txt.xs)
}
