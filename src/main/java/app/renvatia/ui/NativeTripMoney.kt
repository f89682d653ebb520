/*
 * Shows a trip's linked money entries and the form for editing one. TripMoneyPanel lists the
 * workspace's money rows with per-kind totals, asks for confirmation before detaching a row, and
 * turns a tapped row into a TripFinanceRequest held in local state. TripFinanceForm fetches the
 * existing bill or expense for that request, shows a loading or error sheet until it resolves,
 * then hands off to ExpenseForm or BillForm. A save calls back into the panel, which clears the
 * request and refreshes the trip state.
 */
package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.CalendarApi
import app.renvatia.net.ThingsApi
import app.renvatia.net.TripApi
import app.renvatia.ui.kit.DangerButton
import app.renvatia.ui.kit.ListRow
import app.renvatia.ui.kit.SecondaryButton
import app.renvatia.ui.kit.SmallButton
import kotlinx.coroutines.launch
import java.text.NumberFormat
import java.time.LocalDate
import java.util.Currency
import java.util.concurrent.CancellationException

@Composable
fun TripFinanceForm(request: TripFinanceRequest, onClose: () -> Unit, onSaved: () -> Unit) {
    val context = LocalContext.current

    // State is keyed on the request, so opening a different entry starts from a clean slate.
    var bill by remember(request) { mutableStateOf<ThingsApi.Bill?>(null) }
    var expense by remember(request) { mutableStateOf<CalendarApi.Expense?>(null) }
    // A new entry has no existingId and needs no fetch, so it counts as loaded at once and the
    // form shows immediately.
    var loaded by remember(request) { mutableStateOf(request.existingId == null) }
    var failed by remember(request) { mutableStateOf(false) }

    LaunchedEffect(request) {
        if (request.existingId == null) return@LaunchedEffect
        try {
            if (request.kind == "bill") {
                // All bills are fetched and the one with a matching id is picked, leaving null
                // when none matches.
                bill = ThingsApi.bills(context).firstOrNull { it.id == request.existingId }
            } else {
                // For a date in yyyy-MM-dd form, the first seven characters give the yyyy-MM month
                // whose expenses are fetched.
                val month = request.date.take(7)
                expense = CalendarApi.expenses(context, month).firstOrNull { it.id == request.existingId }
            }
            // A missing match leaves loaded false and sets failed, so the error sheet appears
            // instead of an empty edit form.
            loaded = if (request.kind == "bill") bill != null else expense != null
            failed = !loaded
        } catch (error: Exception) {
            // Cancellation is rethrown so that a request change or leaving composition stops the
            // effect rather than being shown as a load error.
            if (error is CancellationException) throw error
            failed = true
        }
    }

    // The loading and error states share one sheet, and only the message changes.
    if (failed || !loaded) {
        ToolSheet(stringResource(R.string.trip_privateMoney), onDismiss = onClose) {
            Text(
                stringResource(if (failed) R.string.plans_loadError else R.string.common_loading),
                color = C.muted,
                style = Txt.sm,
            )
        }
        return
    }

    // Expenses return here, so the bill state below is only created for bills.
    if (request.kind == "expense") {
        // A date that cannot be parsed falls back to today.
        val date = runCatching { LocalDate.parse(request.date) }.getOrElse { today(context) }
        ExpenseForm(date, expense, onClose, onSaved, request.context, request.title)
        return
    }

    // The draft is seeded from the fetched bill when there is one, otherwise from the request's
    // title and date.
    var draft by remember(request, loaded) {
        mutableStateOf(bill?.let(BillDraft::open) ?: BillDraft(title = request.title, date = request.date))
    }
    var busy by remember { mutableStateOf(false) }
    var showSplits by remember { mutableStateOf(false) }
    ToolSheet(
        stringResource(R.string.trip_splitBill),
        onDismiss = { if (!busy) onClose() },
    ) {
        BillForm(
            draft = draft,
            original = bill,
            onDraft = { draft = it },
            onBusy = { busy = it },
            onClose = { onSaved() },
            onSplits = { showSplits = true },
            onBillsChanged = onSaved,
            tripContext = request.context,
        )
    }
    // The splits view needs a saved bill, so for a new draft showSplits has no visible effect.
    bill?.let { loadedBill ->
        if (showSplits) {
            BillDetail(
                bill = loadedBill,
                onDismiss = { showSplits = false },
                onChanged = onSaved,
            )
        }
    }
}

@Composable
fun TripMoneyPanel(state: NativeTripState, onMoney: (String, String?) -> Unit) {
    val context = LocalContext.current
    // A missing workspace or money list becomes an empty list.
    val money = state.workspace?.money.orEmpty()
    var finance by remember { mutableStateOf<TripFinanceRequest?>(null) }
    var detaching by remember { mutableStateOf<TripApi.Money?>(null) }
    val scope = rememberCoroutineScope()
    detaching?.let { entry ->
        AlertDialog(
            onDismissRequest = { detaching = null },
            confirmButton = {
                DangerButton(stringResource(R.string.trip_moneyRemove), {
                    // The dialog is cleared before the call starts, so it closes right away. Only
                    // a successful detach refreshes the list, and a failure leaves it unchanged.
                    detaching = null
                    scope.launch {
                        runCatching { TripApi.detachMoney(context, state.initial.id, entry.id) }
                            .onSuccess { state.refresh() }
                    }
                })
            },
            dismissButton = {
                SecondaryButton(stringResource(R.string.common_cancel), { detaching = null })
            },
            text = { Text(stringResource(R.string.trip_moneyRemove)) },
            containerColor = C.surface,
        )
    }
    Text(stringResource(R.string.trip_moneyPrivacy), color = C.muted, style = Txt.xs)
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.Top) {
        // Both buttons pass a kind with a null id, asking the caller to create a new entry.
        SmallButton(
            label = stringResource(R.string.trip_addExpense),
            onClick = { onMoney("expense", null) },
            primary = true,
            modifier = Modifier
                .weight(1f)
                .heightIn(min = 44.dp),
        )
        SmallButton(
            label = stringResource(R.string.trip_splitBill),
            onClick = { onMoney("bill", null) },
            modifier = Modifier
                .weight(1f)
                .heightIn(min = 44.dp),
        )
    }
    // Number style follows the device's first locale, while the currency is always fixed to THB.
    val format = NumberFormat.getCurrencyInstance(context.resources.configuration.locales[0]).apply {
        currency = Currency.getInstance("THB")
    }
    // Finance summary: sum only rows with a corresponding finance link.
    val expensesTotal = money.filter { it.expenseId != null }.sumOf { it.amount }
    // A row with both ids counts in both totals, and a row with neither counts in none. For
    // example, an expense row of 100 and a bill row of 50 give 100 and 50.
    val billsTotal = money.filter { it.billId != null }.sumOf { it.amount }
    val expensesLabel = stringResource(R.string.tools_expenses)
    val billsLabel = stringResource(R.string.tools_bills)
    Text("$expensesLabel: ${format.format(expensesTotal)}", color = C.ink, style = Txt.label)
    Text("$billsLabel: ${format.format(billsTotal)}", color = C.ink, style = Txt.label)
    Text(stringResource(R.string.trip_billTotals), color = C.muted, style = Txt.xs)
    money.forEach { entry ->
        val entryDate = listDate(context, entry.date)
        // The " · name" suffix appears only when the row's placeId matches a loaded place.
        val place = entry.placeId?.let { id -> state.places.firstOrNull { it.id == id }?.name?.let { " · $it" } }.orEmpty()
        val fallback = stringResource(if (entry.billId != null) R.string.tools_bills else R.string.tools_expenses)
        // A blank title falls back to the label of the row's kind.
        val title = entry.title.ifBlank { fallback }
        val auto = stringResource(R.string.trip_moneyAuto).let { if (entry.auto) " · $it" else "" }
        ListRow(
            title = title,
            subtitle = entryDate + place + auto,
            trailing = {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(S.xs)) {
                    Text(format.format(entry.amount), color = C.ink, style = Txt.sm)
                    Text(
                        "✕",
                        color = C.muted,
                        style = Txt.sm,
                        modifier = Modifier
                            .clickable { detaching = entry }
                            .padding(S.xs),
                    )
                }
            },
            onClick = {
                finance = TripFinanceRequest(
                    kind = if (entry.billId != null) "bill" else "expense",
                    context = TripApi.MoneyContext(state.initial.id, entry.placeId),
                    title = entry.title,
                    date = entry.date,
                    existingId = entry.billId ?: entry.expenseId,
                )
            },
        )
        HorizontalDivider(color = C.border)
    }
    // The empty message is shown under the totals, which are then both zero.
    if (money.isEmpty()) Text(stringResource(R.string.trip_noMoney), color = C.muted, style = Txt.sm)
    // Closing only clears the request. Saving also refreshes the trip so the list and totals
    // reflect the change.
    finance?.let { request ->
        TripFinanceForm(request, { finance = null }, { finance = null; state.refresh() })
    }
}
