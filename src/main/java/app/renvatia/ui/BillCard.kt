/*
 * The bill card that a chat message of kind "bill" shows, and its actions. pickSlip uploads a bill's
 * payment slip and reports the result through the caller's Compose states: either
 * a note with the returned amount plus a card reload, or an error message and a manual-entry flag.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import app.renvatia.core.design.R
import app.renvatia.net.ApiClient
import app.renvatia.net.BillChatApi
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.SharedFinanceApi
import app.renvatia.ui.kit.ListRow
import app.renvatia.ui.kit.PrimaryButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.collectAsState
import org.json.JSONObject

import java.util.concurrent.CancellationException

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.chat.ChatHub
import app.renvatia.net.PromptPay
import app.renvatia.ui.kit.fieldColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The slip service's error codes and the words each shows; the codes after which the payer may mark it paid by hand. */
internal val slipWords = mapOf(
    "slip_used" to R.string.mobile_bcErrSlipUsed,
    "slip_unreadable" to R.string.mobile_bcErrSlipUnreadable,
    "slip_receiver" to R.string.mobile_bcErrSlipReceiver,
)
internal val manualAfter = setOf("slip_unreadable")

/** The picked image's bytes and type. */
internal fun slipBytes(ctx: Context, uri: Uri): Pair<ByteArray, String> =
    ctx.contentResolver.openInputStream(uri)!!.use { it.readBytes() } to (ctx.contentResolver.getType(uri) ?: "image/jpeg")

/** Reads the card afresh; a bill that is no longer there marks the card gone. */
internal suspend fun load(ctx: Context, billId: String, card: MutableState<BillChatApi.Card?>, gone: MutableState<Boolean>) {
    try {
        card.value = BillChatApi.card(ctx, billId)
    } catch (e: ApiClient.ApiException) {
        if (e.status == 404) gone.value = true else throw e
    }
}

/** Runs one card action unless one runs already, then reloads the card; a failure's words go to [error]. */
internal fun billCardAct(
    scope: CoroutineScope, busy: MutableState<Boolean>, error: MutableState<String?>, note: MutableState<String?>,
    ctx: Context, billId: String, card: MutableState<BillChatApi.Card?>, gone: MutableState<Boolean>, block: suspend () -> Unit,
) {
    if (busy.value) return
    busy.value = true
    error.value = null
    note.value = null
    scope.launch {
        try {
            block()
            load(ctx, billId, card, gone)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error.value = e.message ?: ctx.getString(R.string.mobile_bcErrGeneric)
        } finally {
            busy.value = false
        }
    }
}

/** The bill card a chat message of kind "bill" shows: shares, claims, PromptPay QR, slip, mark paid, the owner's receivers. */
@Composable
fun BillCard(billId: String) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val card = remember { mutableStateOf<BillChatApi.Card?>(null) }
    val gone = remember { mutableStateOf(false) }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val note = remember { mutableStateOf<String?>(null) }
    val manual = remember { mutableStateOf(false) }
    val marking = remember { mutableStateOf<BillChatApi.Person?>(null) }
    val qrFor = remember { mutableStateOf<BillChatApi.Card?>(null) }
    LaunchedEffect(billId) { runCatching { load(ctx, billId, card, gone) }.onFailure { if (it !is CancellationException) gone.value = true } }
    val slip = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null && !busy.value) {
            busy.value = true
            error.value = null
            scope.launch { pickSlip(ctx, uri, billId, note, card, gone, error, manual, busy) }
        }
    }
    val me = ChatHub.myId()
    Column(Modifier.widthIn(max = 320.dp).background(C.cardSoft, RoundedCornerShape(14.dp)).padding(S.md), verticalArrangement = Arrangement.spacedBy(S.xs)) {
        val c = card.value
        if (gone.value || c == null) {
            Text(stringResource(if (gone.value) R.string.plans_loadError else R.string.common_loading), color = C.muted, style = Txt.sm)
            return@Column
        }
        Text(c.title, color = C.ink, style = Txt.h3)
        Text(baht(c.amountMinor / 100.0), color = C.ink, style = Txt.body)
        val owner = me == c.ownerId
        c.people.forEach { p ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("${p.name} · ${baht(p.remainingMinor / 100.0)}", color = C.ink, style = Txt.sm,
                    modifier = Modifier.weight(1f).clickable(enabled = owner && p.remainingMinor > 0) { marking.value = p })
                if (marking.value == p) {
                    ClaimButton(scope, card, ctx, billId, gone, c, p, marking, busy, error, note)
                    CancelClaimButton(marking)
                }
            }
        }
        c.claims.filter { it.status == "pending" }.forEach { cl ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                val name = c.people.firstOrNull { it.userId == cl.payerId }?.name.orEmpty()
                Text("$name · ${baht(cl.amountMinor / 100.0)} · ${stringResource(R.string.mobile_billPayPending)}", color = C.muted, style = Txt.sm, modifier = Modifier.weight(1f))
                if (owner) {
                    TextButton({ billCardAct(scope, busy, error, note, ctx, billId, card, gone) { confirmClaim(ctx, c, cl) } }) { Text(stringResource(R.string.bills_approveCash)) }
                    TextButton({ billCardAct(scope, busy, error, note, ctx, billId, card, gone) { rejectClaim(ctx, c, cl) } }) { Text(stringResource(R.string.bills_rejectCash)) }
                }
            }
        }
        if (c.remainingMinor > 0 && c.status != "void") Row {
            if (c.promptpay != null) TextButton({ qrFor.value = c }) { Text(stringResource(R.string.mobile_thQr)) }
            TextButton({ slip.launch("image/*") }, enabled = !busy.value) { Text(stringResource(R.string.mobile_bcSendSlip)) }
            TextButton({ billCardAct(scope, busy, error, note, ctx, billId, card, gone) { createClaim(ctx, c) } }, enabled = !busy.value) {
                Text(stringResource(R.string.mobile_bcMarkPaid), color = if (manual.value) C.blue else C.blueText)
            }
        }
        if (owner && c.people.any { it.remainingMinor > 0 }) TextButton({ billCardAct(scope, busy, error, note, ctx, billId, card, gone) { RemindCommand(ctx, c, note)() } }) {
            Text(stringResource(R.string.mobile_sgReminder))
        }
        if (owner && c.promptpay == null) BillReceivers(ctx, scope, busy, error) { scope.launch { runCatching { load(ctx, billId, card, gone) } } }
        error.value?.let { Text(it, color = C.red, style = Txt.sm) }
        note.value?.let { Text(it, color = C.muted, style = Txt.sm) }
    }
    qrFor.value?.let { q ->
        val payload = remember(q) { q.promptpay?.let { PromptPay.payload(it, q.remainingMinor / 100.0) } }
        AlertDialog(onDismissRequest = { qrFor.value = null }, confirmButton = { BillCardQrButton(qrFor) },
            title = { Text("${q.title} · ${baht(q.remainingMinor / 100.0)}") },
            text = { payload?.let { Image(remember(it) { qrBitmap(it, 480) }.asImageBitmap(), null, Modifier.size(240.dp)) } })
    }
}

/** The owner's PromptPay receivers when the bill has none to pay: add one (the first becomes the default), make default, remove. */
@Composable
private fun BillReceivers(ctx: Context, scope: CoroutineScope, busy: MutableState<Boolean>, error: MutableState<String?>, onChanged: () -> Unit) {
    val list = remember { mutableStateOf<List<BillChatApi.Receiver>>(emptyList()) }
    val number = remember { mutableStateOf("") }
    val label = remember { mutableStateOf("") }
    LaunchedEffect(Unit) { runCatching { list.value = BillChatApi.receivers(ctx) } }
    Text(stringResource(R.string.mobile_bcNeedReceiver), color = C.muted, style = Txt.sm)
    list.value.forEach { r ->
        Text("${r.label.ifBlank { r.promptpay }} · ${r.promptpay}", color = C.ink, style = Txt.sm)
        ReceiverActions(r, scope, ctx, busy, error, list)
    }
    OutlinedTextField(number.value, { number.value = it }, placeholder = { Text("PromptPay") }, colors = fieldColors())
    OutlinedTextField(label.value, { label.value = it }, colors = fieldColors())
    TextButton({ receiversCardRun(scope, busy, error, list, ctx) { addReceiverAndReset(ctx, number, label).also { onChanged() } } },
        enabled = !busy.value && PromptPay.payload(number.value, 1.0) != null) { Text(stringResource(R.string.mobile_bcSaveReceiver)) }
}

/** Runs one receiver change unless one runs already; the returned list replaces [list]. */
internal fun receiversCardRun(
    scope: CoroutineScope, busy: MutableState<Boolean>, error: MutableState<String?>,
    list: MutableState<List<BillChatApi.Receiver>>, ctx: Context, block: suspend () -> List<BillChatApi.Receiver>,
) {
    if (busy.value) return
    busy.value = true
    error.value = null
    scope.launch {
        try { list.value = block() } catch (e: CancellationException) { throw e } catch (e: Exception) {
            error.value = e.message ?: ctx.getString(R.string.mobile_bcErrGeneric)
        } finally { busy.value = false }
    }
}

private suspend fun pickSlip(
    ctx: Context,
    uri: Uri,
    billId: String,
    note: MutableState<String?>,
    card: MutableState<BillChatApi.Card?>,
    gone: MutableState<Boolean>,
    error: MutableState<String?>,
    manual: MutableState<Boolean>,
    busy: MutableState<Boolean>,
) {
    try {
        val (bytes, mime) = slipBytes(ctx, uri)
        val amount = BillChatApi.slip(ctx, billId, bytes, mime)
        note.value = ctx.getString(R.string.mobile_bcSlipOk, baht(amount))
        load(ctx, billId, card, gone)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so it is not shown as an upload error.
        throw e
    } catch (e: Exception) {
        // The API error code picks the message and whether manual entry is offered.
        val key = (e as? ApiClient.ApiException)?.code
        note.value = null
        // A missing or unmapped code falls back to the generic message.
        error.value = key?.let { slipWords[it] }?.let(ctx::getString) ?: ctx.getString(R.string.mobile_bcErrGeneric)
        manual.value = key in manualAfter
    } finally {
        // Cleared on success, failure and cancellation alike.
        busy.value = false
    }
}

/** The attach sheet's "Request money": a bill in a space that holds the room's members, sent into [roomId] as its card. */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
internal fun RequestMoneySheet(roomId: String, onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val room = ChatHub.conversations.collectAsState().value.firstOrNull { it.id == roomId }
    val spaces = remember { mutableStateOf<List<SharedCalendarApi.Space>>(emptyList()) }
    val space = remember { mutableStateOf<String?>(null) }
    val title = remember { mutableStateOf("") }
    val amount = remember { mutableStateOf("") }
    val pp = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(Unit) {
        runCatching { spaces.value = SharedCalendarApi.read(ctx, null).spaces }
            .onFailure { if (it !is CancellationException) error.value = it.message ?: ctx.getString(R.string.mobile_bcErrGeneric) }
    }
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = C.bg, contentColor = C.ink) {
        Column(Modifier.padding(S.lg), verticalArrangement = Arrangement.spacedBy(S.sm)) {
            Text(stringResource(R.string.mobile_bcRequestMoney), style = Txt.h3, color = C.ink)
            spaces.value.filter { s -> room?.members.orEmpty().all { m -> s.members.any { it.userId == m.person.id && it.status == "active" } } }
                .forEach { s -> ListRow(s.name, onClick = { space.value = s.id }, muted = space.value != s.id) }
            Field(title.value, { title.value = it }, stringResource(R.string.mobile_thTitle))
            Field(amount.value, { amount.value = it }, stringResource(R.string.mobile_thAmount), mono = true)
            Field(pp.value, { pp.value = it }, "PromptPay")
            val minor = SharedFinanceApi.amountMinor(amount.value)
            PrimaryButton(stringResource(R.string.chat_send), {
                busy.value = true
                scope.launch {
                    try {
                        val bills = BillChatApi.command(ctx, space.value!!, JSONObject().put("action", "bill.create").put("title", title.value.trim())
                            .put("amountMinor", minor).put("promptpay", pp.value.trim().ifEmpty { null })).getJSONObject("space").getJSONArray("bills")
                        ChatHub.send(roomId, "bill", bills.getJSONObject(bills.length() - 1).getString("id"))
                        onDismiss()
                    } catch (e: Exception) {
                        if (e is CancellationException) throw e
                        error.value = e.message ?: ctx.getString(R.string.mobile_bcErrGeneric)
                    } finally { busy.value = false }
                }
            }, enabled = !busy.value && space.value != null && title.value.isNotBlank() && minor != null)
            error.value?.let { Text(it, color = C.red, style = Txt.sm) }
        }
    }
}
