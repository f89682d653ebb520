/*
 * Builds a Compose sheet for creating a shared bill. It loads the friend list once and lets the
 * user pick participants from it. The user then adds item rows, each shared by a ticked subset of
 * those participants, and everything is sent through ThingsApi.createBill. All state lives in
 * remembered locals of BillForm, and the participant list and the ticked indexes for the pending
 * item are kept aligned whenever a participant is removed. Load and save failures are turned into
 * text by friendlyError and shown in a banner at the top of the sheet.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.toColorInt
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SectionCard
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * onClose is handed straight to ToolSheet, while onSaved is called only after a save request
 * returns without throwing.
 */
@Composable
private fun BillForm(onClose: () -> Unit, onSaved: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var title by remember { mutableStateOf("") }
    // The date starts as today's date in text form; DateField edits it as text and it is passed to
    // createBill unchanged as on.
    var on by remember { mutableStateOf(today(context).toString()) }
    var note by remember { mutableStateOf("") }
    var promptPay by remember { mutableStateOf("") }
    // The position of each participant in this list is the index that newWho refers to, so the
    // order here matters for the item rows.
    var people by remember { mutableStateOf(listOf<Triple<String, String, String>>()) } // id,name,colorHex
    var items by remember { mutableStateOf(listOf<ThingsApi.LineInput>()) }
    var friends by remember { mutableStateOf(listOf<ThingsApi.Friend>()) }
    // item add-row state
    var newPerson by remember { mutableStateOf("") } // friend id
    var newLabel by remember { mutableStateOf("") }
    var newAmount by remember { mutableStateOf("") }
    // These are indexes into people, not friend ids, so they have to be shifted whenever an
    // earlier participant is removed.
    var newWho by remember { mutableStateOf(setOf<Int>()) } // picked indexes (unit=1 ea)
    // Holds the latest load or save failure message; while it is null no banner is drawn.
    var error by remember { mutableStateOf<String?>(null) }

    // Load friends once; failures go to the banner, cancellation is passed on
    LaunchedEffect(Unit) {
        // The Unit key makes this run once when the form enters composition, so recompositions do
        // not fetch the friends again.
        try { friends = ThingsApi.friends(context) }
        catch (e: CancellationException) { throw e }
        catch (e: Throwable) { error = friendlyError(context, e) }
    }

    ToolSheet(stringResource(R.string.mobile_thBillAdd), null, onClose) {
        if (error != null) Banner(error!!, BannerTone.Danger)
        Field(title, { title = it }, stringResource(R.string.mobile_thTitle))
        DateField(on, { on = it }, stringResource(R.string.mobile_calDate))
        Field(promptPay, { promptPay = it }, "PromptPay")
        Field(note, { note = it }, stringResource(R.string.mobile_thNotes))
        SectionCard(title = stringResource(R.string.mobile_thPeople)) {
            if (people.isNotEmpty()) HorizontalDivider()
            people.forEachIndexed { i, p ->
                HStack(modifier = Modifier.padding(vertical = 4.dp)) {
                    // The stored hex string is parsed into a colour on every recomposition.
                    ColorDot(Color(p.third.toColorInt()), Modifier.padding(end = 8.dp))
                    Col(modifier = Modifier.weight(1f)) { Text(p.second, style = t.labelMedium, color = t.text) }
                    Icon(Icons.Default.Close, "", tint = t.textMuted,
                        modifier = Modifier.size(16.dp).clickable {
                            people = people.toMutableList().apply { removeAt(i) }
                            // Example: with newWho = {0, 2, 3} and participant 2 removed, 2 is
                            // dropped and 3 becomes 2, giving {0, 2}, so the ticks stay on the
                            // same people.
                            newWho = newWho.filter { it != i }.map { if (it > i) it - 1 else it }.toSet()
                        })
                }
            }
            Row(modifier = Modifier.fillMaxWidth().padding(top = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                Col(modifier = Modifier.weight(1f)) {
                    // Every loaded friend is offered by id and name; the label shows the
                    // no-friends text while the list is empty, which includes before the load
                    // finishes or after it fails.
                    Diropdown(
                        items = friends.map { Triple(it.id, it.name, "#${it.id}") },
                        value = newPerson,
                        onValueChange = { newPerson = it },
                        label = if (friends.isEmpty()) stringResource(R.string.mobile_thNoFriends)
                                else stringResource(R.string.mobile_calAddFriend),
                    )
                }
                OutlinedButton(
                    onClick = {
                        val f = friends.find { it.id == newPerson }
                        if (f != null && people.none { it.first == f.id }) {
                            // The colour comes from the id's hash code, so the same friend id
                            // gives the same colour each time it is added.
                            people = people + Triple(f.id, f.name, tagColorHex(f.id.hashCode().let { kotlin.math.abs(it) }))
                            newPerson = ""
                        }
                    },
                    contentPadding = PaddingValues(horizontal = 10.dp),
                    enabled = newPerson.isNotEmpty(),
                    modifier = Modifier.padding(start = 6.dp),
                ) { Text("+", fontSize = 16.sp) }
            }
        }
        SectionCard(title = stringResource(R.string.mobile_thItems)) {
            if (items.isNotEmpty()) HorizontalDivider()
            items.forEachIndexed { i, b ->
                HStack(modifier = Modifier.padding(vertical = 4.dp)) {
                    Col(modifier = Modifier.weight(1f)) {
                        Text(b.label, style = t.labelMedium, color = t.text)
                        // charge.n holds one less than the number of sharers, so one is added back
                        // for display; an item shared by three people has n = 2 and shows n=3.
                        val sharers = ((b["charge"] as Map<*, *>)["n"] as Number).toInt() + 1
                        Text(
                            buildString { append(b.amount).append(" · ×").append(stringResource(R.string.mobile_thQty)).append(" ${b.unit} · n=${sharers}") },
                            style = t.bodySmall, color = t.textMuted,
                        )
                    }
                    // Removing an item does not touch people or newWho, since items keep only the
                    // sharer count.
                    Icon(Icons.Default.Close, "", tint = t.textMuted,
                        modifier = Modifier.size(16.dp).clickable { items = items.toMutableList().apply { removeAt(i) } })
                }
            }
            Field(newLabel, { newLabel = it }, stringResource(R.string.mobile_thItemLabel), Modifier.padding(vertical = 4.dp))
            Field(newAmount, { newAmount = it }, stringResource(R.string.mobile_thAmount), Modifier.padding(vertical = 4.dp))
            Text(stringResource(R.string.mobile_thSharedBy), style = t.labelMedium, color = t.text, modifier = Modifier.padding(vertical = 6.dp))
            // With no participants there is nothing to tick, so a dash is shown and the add-row
            // button cannot pass its check.
            if (people.isEmpty()) { Text("—", style = t.bodyMedium, color = t.textMuted) }
            else people.forEachIndexed { i, p ->
                Row(verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth().clickable { newWho = if (i in newWho) newWho - i else newWho + i }) {
                    // The checkbox and the row click toggle the same index, so either one updates
                    // the tick.
                    Checkbox(checked = i in newWho, onCheckedChange = { newWho = if (it) newWho + i else newWho - i })
                    ColorDot(
                        Color(p.third.toColorInt()), Modifier.padding(end = 8.dp).size(6.dp),
                    )
                    Text(p.second, style = t.bodyMedium, color = t.text)
                }
            }
            PrimaryButton(
                stringResource(R.string.categories_add_row),
                onClick = {
                    val lab = newLabel.trim(); val amt = (newAmount.toDoubleOrNull() ?: 0.0)
                    if (lab.isEmpty() || amt <= 0 || newWho.isEmpty()) return@PrimaryButton
                    items = items + (mapOf("label" to lab, "cost" to amt, "unit" to 1, "charge" to mapOf("n" to newWho.size - 1)) as ThingsApi.LineInput)
                    newLabel = ""; newAmount = ""; newWho = emptySet()
                },
                enabled = newLabel.isNotEmpty(), fullWidth = true,
                modifier = Modifier.padding(top = 6.dp),
            )
        }
        PrimaryButton(
            stringResource(R.string.common_save),
            onClick = {
                scope.launch {
                    try {
                        // The first participant in the list is sent as the payer; the button is
                        // disabled while people is empty.
                        val pids = people.map { it.first }
                        ThingsApi.createBill(context, title = title,
                            participants = pids, paidBy = pids.firstOrNull() ?: "",
                            on = on, items = items, note = note, payPromptpay = promptPay)
                        // Runs only when createBill returns without throwing, which leaves closing
                        // the sheet to the caller.
                        onSaved()
                    } catch (e: Throwable) {
                        // The sheet stays open with all its input so the user can correct it and
                        // save again after reading the banner.
                        error = friendlyError(context, e)
                    }
                }
            },
            enabled = title.isNotBlank() && people.isNotEmpty() && items.isNotEmpty(),
        )
    }
}
