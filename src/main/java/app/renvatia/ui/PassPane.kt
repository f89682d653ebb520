/*
 * The passes pane (Play header → Tab): the account's passes, the editor (name, description, price,
 * GB) with the server's price quote, and a pass's sheet: open/close on the marketplace, edit, delete,
 * members and their GB limits. MarketplacePane lists the open passes of every seller.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.MarketplaceApi
import app.renvatia.net.PassApi
import app.renvatia.ui.kit.BottomSheet
import app.renvatia.ui.kit.ListRow
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SecondaryButton
import app.renvatia.ui.kit.fieldColors
import kotlinx.coroutines.launch

// The editor's fields as passEditorSave reads them; the price field holds baht, the API takes cents.
internal fun passEditorTitle(title: MutableState<String>) = title.value
/**
 * Reads the description field unchanged.
 */
internal fun passEditorDescription(description: MutableState<String>) = description.value
/**
 * The field holds whole baht, so 250 becomes 25000 cents. The field keeps at most six digits, and
 * 999999 × 100 still fits in an Int.
 */
internal fun passEditorPrice(price: MutableState<Int>) = price.value * 100
/**
 * A null message hides the editor's error line.
 */
internal fun setPassEditorError(error: MutableState<String?>, message: String?) { error.value = message }
/**
 * The save button is disabled and shows as pending while this is true.
 */
internal fun setPassEditorBusy(busy: MutableState<Boolean>, value: Boolean) { busy.value = value }

/**
 * Holds the list, the editor and the pass sheet. Closing the editor or the sheet goes through the
 * flags here, and any change bumps reload to fetch the list again.
 */
@Composable
fun PassPane(modifier: Modifier, onNavigate: (String) -> Unit) {
    val ctx = LocalContext.current
    // Each increment reruns the load effect below.
    var reload by remember { mutableStateOf(0) }
    // Null means not loaded yet, which shows neither rows nor the empty message; an empty list
    // means the account has no passes.
    var passes by remember { mutableStateOf<List<PassApi.Pass>?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    var editing by remember { mutableStateOf<PassApi.Pass?>(null) }
    var creating by remember { mutableStateOf(false) }
    var managing by remember { mutableStateOf<PassApi.Pass?>(null) }
    // Refetches on every reload. A failure keeps the previous list and shows the exception's
    // message.
    LaunchedEffect(reload) { runCatching { PassApi.mine(ctx) }.onSuccess { passes = it }.onFailure { error.value = it.message } }
    Column(modifier.padding(horizontal = S.md)) {
        // Close navigates to the "music" destination rather than dismissing a sheet.
        SecondaryButton(stringResource(R.string.common_close), { onNavigate("music") })
        error.value?.let { Text(it, color = C.red, style = Txt.xs) }
        PrimaryButton(stringResource(R.string.common_create), { creating = true }, modifier = Modifier.fillMaxWidth().padding(vertical = S.sm))
        // Shown only once a load has returned an empty list.
        if (passes?.isEmpty() == true) Text(stringResource(R.string.mobile_passEmptyMine), color = C.muted, style = Txt.sm)
        LazyColumn {
            // Rows are keyed by pass id. Their subtitle shows the price as cents divided by 100,
            // which drops any leftover cents.
            items(passes.orEmpty(), key = { it.id }) { p ->
                ListRow(p.name, subtitle = "${p.totalGb} GB \u00b7 ${p.priceCents / 100} THB" + if (p.open) " \u00b7 " + stringResource(R.string.mobile_marketplace) else "",
                    onClick = { managing = p })
            }
        }
    }
    // One editor serves both cases: a non-null editing pass is edited, otherwise a new pass is
    // made. Cancel clears both flags, and save also reloads the list.
    if (creating || editing != null) PassEditor(editing, { creating = false; editing = null }, { creating = false; editing = null; reload++ })
    // Choosing edit closes the sheet and opens the editor on this same pass; any other change
    // closes the sheet and reloads.
    managing?.let { p -> PassSheet(p, { managing = null }, { managing = null; editing = p }, { managing = null; reload++ }) }
}

/**
 * Seeds every field once from the existing pass, or leaves them empty for a new pass. The seeds
 * are remembered without a key, so they are read only when the editor first appears.
 */
@Composable
private fun PassEditor(existing: PassApi.Pass?, onDismiss: () -> Unit, onSaved: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val title = remember { mutableStateOf(existing?.name.orEmpty()) }
    val description = remember { mutableStateOf(existing?.description.orEmpty()) }
    // Stored in whole baht: 12345 cents seeds 123, so saving an unchanged pass drops the leftover
    // cents.
    val price = remember { mutableStateOf((existing?.priceCents ?: 0) / 100) }
    // Kept as text so the field can be blank; it becomes an Int only when it is read.
    var gb by remember { mutableStateOf(existing?.totalGb?.toString().orEmpty()) }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    BottomSheet(true, onDismiss, stringResource(R.string.mobile_passTab)) {
        // Names are cut to 120 characters as they are typed.
        OutlinedTextField(title.value, { title.value = it.take(120) }, Modifier.fillMaxWidth(), singleLine = true,
            label = { Text(stringResource(R.string.mobile_passName)) }, colors = fieldColors())
        // Descriptions are cut to 2000 characters.
        OutlinedTextField(description.value, { description.value = it.take(2000) }, Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.mobile_passDescription)) }, colors = fieldColors())
        // Only digits are kept, at most five.
        OutlinedTextField(gb, { gb = it.filter(Char::isDigit).take(5) }, Modifier.fillMaxWidth(), singleLine = true,
            label = { Text(stringResource(R.string.mobile_passLimit)) }, colors = fieldColors())
        // A price of 0 shows as a blank field. Non-digits are dropped, at most six digits are
        // kept, and a blank entry becomes 0.
        OutlinedTextField(if (price.value == 0) "" else price.value.toString(), { price.value = it.filter(Char::isDigit).take(6).toIntOrNull() ?: 0 },
            Modifier.fillMaxWidth(), singleLine = true, label = { Text(stringResource(R.string.mobile_passPrice)) }, colors = fieldColors())
        // Receives the GB count (null when blank) and the current price; its callback replaces the
        // price field's value.
        PassPriceBreakdown(gb.toIntOrNull(), price.value) { price.value = it }
        error.value?.let { Text(it, color = C.red, style = Txt.xs) }
        PrimaryButton(stringResource(R.string.mobile_passSave), {
            // Busy is set before the coroutine starts, so the button disables on the same frame as
            // the tap.
            busy.value = true
            // The save receives the MutableState holders themselves, the same kind the helpers
            // above take, along with the callback for a successful save.
            scope.launch { passEditorSave(existing, ctx, gb.toIntOrNull(), title, description, price, { onSaved() }, error, busy) }
        }, enabled = title.value.isNotBlank() && !busy.value, pending = busy.value, modifier = Modifier.fillMaxWidth().padding(top = S.sm))
    }
}

/**
 * Manages one pass. Member changes go through act and reload only the member list, while
 * open/close and delete report to the pane through onChanged.
 */
@Composable
private fun PassSheet(p: PassApi.Pass, onDismiss: () -> Unit, onEdit: () -> Unit, onChanged: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val error = remember { mutableStateOf<String?>(null) }
    var members by remember { mutableStateOf<List<PassApi.Member>>(emptyList()) }
    // Bumped by act after each successful member change.
    var reload by remember { mutableStateOf(0) }
    var handle by remember { mutableStateOf("") }
    // Reloads members on each bump. Cancellation is rethrown, and any other failure shows its
    // message.
    LaunchedEffect(reload) { runCatching { PassApi.members(ctx, p.id) }.onSuccess { members = it }.onFailure { if (it is kotlin.coroutines.cancellation.CancellationException) throw it; error.value = it.message } }
    // Clears the previous error, runs the change, and reloads the members only if the block
    // finished without throwing.
    fun act(block: suspend () -> Unit) = scope.launch {
        error.value = null
        runCatching { block() }.onSuccess { reload++ }.onFailure { if (it is kotlin.coroutines.cancellation.CancellationException) throw it; error.value = it.message }
    }
    BottomSheet(true, onDismiss, p.name) {
        error.value?.let { Text(it, color = C.red, style = Txt.xs) }
        ListRow(stringResource(if (p.open) R.string.mobile_passClose else R.string.mobile_passReopen),
            onClick = { scope.launch { togglePassOpen(ctx, p, error); if (error.value == null) onChanged() } })
        ListRow(stringResource(R.string.mobile_passSave), subtitle = stringResource(R.string.mobile_passName), onClick = onEdit)
        // Delete goes through DeletePassAction, which is given onChanged.
        ListRow(stringResource(R.string.mobile_passDelete), onClick = { scope.launch { DeletePassAction(ctx, p, onChanged).execute() } })
        Text(stringResource(R.string.mobile_passMembers), color = C.muted, style = Txt.xs)
        members.forEach { m ->
            var limit by remember(m.id) { mutableStateOf(m.gbLimit?.toString().orEmpty()) }
            // Used GB is shown as a fixed "0", against the member's limit or, without one, the
            // pass total. Inactive members get a reopen button that runs UpdateMemberAction
            // through act.
            ListRow("@" + m.handle, subtitle = stringResource(R.string.mobile_passUsage, "0", m.gbLimit?.toString() ?: p.totalGb.toString()),
                trailing = if (m.active) null else { { TextButton({ act { UpdateMemberAction(ctx, p, m).execute() } }) { Text(stringResource(R.string.mobile_passReopen)) } } })
            // Only digits are kept, at most five. Save applies the limit only when the field holds
            // a number; a blank field does nothing.
            OutlinedTextField(limit, { limit = it.filter(Char::isDigit).take(5) }, Modifier.fillMaxWidth(), singleLine = true,
                label = { Text(stringResource(R.string.mobile_passMemberGb)) }, colors = fieldColors(),
                trailingIcon = { TextButton({ limit.toIntOrNull()?.let { gb -> act { updateMemberLimit(ctx, p, m, gb) } } }) { Text(stringResource(R.string.mobile_passSave)) } })
        }
        // The handle is sent as typed.
        OutlinedTextField(handle, { handle = it }, Modifier.fillMaxWidth(), singleLine = true,
            label = { Text(stringResource(R.string.mobile_passAddMember)) }, colors = fieldColors())
        // The field is cleared only after addMember returns without throwing; act then reloads the
        // members.
        SecondaryButton(stringResource(R.string.mobile_passAddMember), { act { addMember(ctx, p, handle); handle = "" } }, enabled = handle.isNotBlank())
    }
}

/** The marketplace's open listings. */
@Composable
fun MarketplacePane(onDismiss: () -> Unit) {
    // Loads the open listings once, when the sheet first appears.
    val ctx = LocalContext.current
    // Null until loaded, so the empty message cannot flash before the reply arrives.
    var listings by remember { mutableStateOf<List<MarketplaceApi.Listing>?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // Keyed on Unit, so it runs only once for as long as the sheet stays open.
    LaunchedEffect(Unit) { runCatching { MarketplaceApi.listings(ctx) }.onSuccess { listings = it }.onFailure { if (it is kotlin.coroutines.cancellation.CancellationException) throw it; error = it.message } }
    BottomSheet(true, onDismiss, stringResource(R.string.mobile_marketplace)) {
        error?.let { Text(it, color = C.red, style = Txt.xs) }
        // Shown only when a load returned no listings.
        if (listings?.isEmpty() == true) Text(stringResource(R.string.mobile_passEmptyCategory), color = C.muted, style = Txt.sm)
        // Each row shows the seller's handle and the price in THB.
        listings.orEmpty().forEach { l -> ListRow(l.title, subtitle = "@${l.seller} \u00b7 ${l.priceThb} THB") }
    }
}
