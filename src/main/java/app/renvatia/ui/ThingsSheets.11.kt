package app.renvatia.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SectionCard
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * Any code not listed here, including an empty one, is drawn blue.
 */
@Composable
private fun colourOf(code: String): Color = when (code) {
    "blue" -> C.blue
    "red" -> C.red
    "green" -> C.green
    "yellow" -> C.yellow
    "muted" -> C.muted
    "navy" -> C.navy
    else -> C.blue
}

// ---- Bills ----
@Composable
fun BillsSheet(onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    var bills by remember { mutableStateOf<List<ThingsApi.Bill>>(emptyList()) }
    var open by remember { mutableStateOf<ThingsApi.Bill?>(null) }
    var adding by remember { mutableStateOf(false) }
    var tick by remember { mutableStateOf(0) }
    var error by remember { mutableStateOf<String?>(null) }

    // Keyed on tick, so each increment of tick drops the running load and fetches the list again.
    LaunchedEffect(tick) {
        // Cancellation is rethrown so the effect can be cancelled; other failures become a Result
        val result = try {
            Result.success(ThingsApi.bills(ctx))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result
            .onSuccess { list ->
                bills = list
                // Re-finds the open bill by id in the fresh list so its detail shows reloaded
                // values; if the bill is gone, this becomes null and the detail closes.
                open = open?.let { cur -> list.firstOrNull { b -> b.id == cur.id } }
            }
            .onFailure { error = it.message }
    }

    // The subtitle is the count of bills currently loaded, or "0" before the first load finishes.
    ToolSheet(
        title = stringResource(R.string.mobile_thBills),
        subtitle = "${bills.size}",
        onDismiss = onDismiss,
    ) {
        error?.let { Banner(it, BannerTone.Danger) }
        PrimaryButton(stringResource(R.string.mobile_thBillAdd), { adding = true })
        SectionCard {
            // The empty message is shown only for an empty list; the loop below then draws
            // nothing.
            if (bills.isEmpty()) Text(
                stringResource(R.string.mobile_thBillsEmpty),
                color = C.muted,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.padding(20.dp),
            )
            // Dividers go only between rows, never above the first.
            bills.forEachIndexed { i, b ->
                if (i > 0) HorizontalDivider(color = C.border)
                Row(
                    Modifier.fillMaxWidth().clickable { open = b }
                        .padding(horizontal = 16.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Cached per due date. A date that LocalDate.parse rejects gives an empty
                    // month label instead of failing, while a valid one gives the short month name
                    // in upper case for the device locale.
                    val m = remember(b.due_date) {
                        runCatching { java.time.LocalDate.parse(b.due_date).month }
                            .getOrNull()?.getDisplayName(java.time.format.TextStyle.SHORT, java.util.Locale.getDefault())?.uppercase() ?: ""
                    }
                    Column(
                        Modifier.width(44.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .border(1.dp, C.red, RoundedCornerShape(10.dp))
                            .padding(vertical = 6.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(m, color = C.red, style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold)
                        // Takes the day of month as the last two characters of an ISO date, so
                        // "2026-07-14" shows "14". For any other format it still shows the last
                        // two characters.
                        Text(b.due_date.takeLast(2), color = C.red, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.ExtraBold)
                    }
                    Spacer(Modifier.width(14.dp))
                    Column(Modifier.weight(1f)) {
                        Text(
                            b.vendor,
                            style = MaterialTheme.typography.bodyLarge,
                            fontWeight = FontWeight.Medium,
                        )
                        // A recurrence of "once" is left out, so only repeating bills show it
                        // after the biller.
                        Text(
                            b.biller + if (b.recurrence != "once") "  ·  ${b.recurrence}" else "",
                            color = C.muted,
                            style = MaterialTheme.typography.bodySmall,
                            maxLines = 1, overflow = TextOverflow.Ellipsis,
                        )
                    }
                    Text(
                        fmtMoney(b.amount),
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }

    // A successful save closes the form and bumps tick so the list reloads.
    if (adding) BillForm(
        onClose = { adding = false },
        onSaved = { adding = false; tick++ },
    )
    // The detail sits above the list. A change bumps tick, and the reload then refreshes or clears
    // open.
    open?.let { bill ->
        BillDetail(
            bill = bill,
            onClose = { open = null },
            onChanged = { tick++ },
        )
    }
}

@Composable
private fun BillDetail(
    bill: ThingsApi.Bill, onClose: () -> Unit, onChanged: () -> Unit,
) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // The amount is edited as text, starting from the stored amount.
    var amount by remember { mutableStateOf(bill.amount.toString()) }
    var busy by remember { mutableStateOf(false) }
    ToolSheet(title = bill.vendor, subtitle = bill.biller, onDismiss = onClose) {
        FormSection(stringResource(R.string.mobile_thAmount)) {
            MoneyField(
                value = amount,
                onValueChange = { amount = sanitizeIntInput(it) },
                label = stringResource(R.string.mobile_thAmount),
            )
        }
        PrimaryButton(
            stringResource(R.string.mobile_thMarkPaid),
            { scope.launch {
                // busy disables the button until the request ends, so repeated taps cannot send it
                // twice.
                busy = true
                runCatching {
                    // A blank or non-numeric amount falls back to the bill's stored amount.
                    snapBill(ctx, bill.id, amount.toIntOrNull() ?: bill.amount)
                }
                    .onSuccess { onChanged(); onClose() }
                    .onFailure { /* keep open */ }
                busy = false
            } },
            enabled = !busy,
        )
    }
}

@Composable
private fun BillForm(onClose: () -> Unit, onSaved: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    var vendor by remember { mutableStateOf("") }
    var biller by remember { mutableStateOf("card") }
    var amount by remember { mutableStateOf("") }
    // The default due date is two weeks from today, in the yyyy-MM-dd form that LocalDate.toString
    // gives.
    var due by remember { mutableStateOf(java.time.LocalDate.now().plusDays(14).toString()) }
    var recurrence by remember { mutableStateOf("monthly") }
    var autopay by remember { mutableStateOf(false) }
    var busy by remember { mutableStateOf(false) }
    ToolSheet(title = stringResource(R.string.mobile_thBillAdd), onDismiss = onClose) {
        FormSection(stringResource(R.string.mobile_thVendor)) {
            TextValueField(
                value = vendor,
                onValueChange = { vendor = it },
                label = stringResource(R.string.mobile_thVendor),
            )
        }
        FormSection(stringResource(R.string.mobile_thBiller)) { SegmentedControl(
            options = billers, selected = biller,
            onSelect = { biller = it }, label = { LocalizedStrings.quickSend(it) },
        ) }
        FormSection(stringResource(R.string.mobile_thAmount)) {
            MoneyField(
                value = amount,
                onValueChange = { amount = sanitizeIntInput(it) },
                label = stringResource(R.string.mobile_thAmount),
                required = true,
            )
        }
        FormSection(stringResource(R.string.mobile_thDueDate)) {
            TextValueField(
                value = due,
                onValueChange = { due = it },
                label = stringResource(R.string.mobile_thDueDate),
                placeholder = "2026-07-14",
                help = stringResource(R.string.mobile_thDueHint),
            )
        }
        FormSection(stringResource(R.string.mobile_thRepeats)) { SegmentedControl(
            options = recurrences, selected = recurrence,
            onSelect = { recurrence = it }, label = { LocalizedStrings.txnLabel(it) },
        ) }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                stringResource(R.string.mobile_thAutopay),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyLarge,
            )
            Switch(checked = autopay, onCheckedChange = { autopay = it })
        }
        // Saving needs a non-blank vendor, an amount above zero and no request in flight.
        PrimaryButton(
            stringResource(R.string.mobile_thBillSave),
            {
                scope.launch {
                    busy = true
                    runCatching {
                        // The 0 fallback is never sent, because the button is disabled unless the
                        // amount parses to a positive number.
                        createBill(ctx, vendor, biller, amount.toIntOrNull() ?: 0,
                            due, recurrence, autopay)
                    }
                        .onSuccess { onSaved() }
                        .onFailure { /* keep open */ }
                    busy = false
                }
            },
            enabled = vendor.isNotBlank() && (amount.toIntOrNull() ?: 0) > 0 && !busy,
        )
    }
}
