/*
 * The expense a trip's money tab adds or edits: amount, note and store, kept with the trip (and
 * place) it was spent on.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.CalendarApi
import app.renvatia.net.TripApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.PrimaryButton
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.util.concurrent.CancellationException

/**
 * When expense is null, this adds a trip expense; otherwise it updates that expense. The date is
 * sent as LocalDate.toString, in yyyy-MM-dd form.
 */
@Composable
fun ExpenseForm(date: LocalDate, expense: CalendarApi.Expense?, onClose: () -> Unit, onSaved: () -> Unit, context: TripApi.MoneyContext, title: String) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val amount = remember { mutableStateOf(expense?.amount?.toString().orEmpty()) }
    // A new expense's note is prefilled with title; an edited one keeps its own note.
    val note = remember { mutableStateOf(expense?.note ?: title) }
    val store = remember { mutableStateOf(expense?.store.orEmpty()) }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    ToolSheet(stringResource(R.string.trip_addExpense), onDismiss = onClose) {
        error.value?.let { Banner(it, BannerTone.Danger) }
        Field(amount.value, { amount.value = it }, stringResource(R.string.mobile_calAmount), mono = true)
        Field(note.value, { note.value = it }, stringResource(R.string.mobile_moneyNoteOptional))
        Field(store.value, { store.value = it }, stringResource(R.string.mobile_moneyStoreOptional))
        // Save is enabled only when the amount parses to a number above zero, so "", "abc" and "0"
        // disable it and "12.5" enables it.
        PrimaryButton(stringResource(R.string.common_save), pending = busy.value, enabled = (amount.value.toDoubleOrNull() ?: 0.0) > 0, onClick = {
            busy.value = true
            scope.launch {
                try {
                    val v = amount.value.toDouble()
                    // A new expense is sent with no category and the trip context. An update keeps
                    // the expense's existing category and sends no context.
                    if (expense == null) CalendarApi.addExpense(ctx, date.toString(), v, null, note.value, store.value, tripContext = context)
                    else CalendarApi.updateExpense(ctx, expense.id, date.toString(), v, expense.categoryId, note.value, store.value)
                    // onSaved runs only after the server call returns without an exception.
                    onSaved()
                } catch (e: Exception) {
                    // catch (Exception) also catches CancellationException, so it is rethrown here
                    // to let cancellation end the coroutine.
                    if (e is CancellationException) throw e
                    // The message shows in the banner at the top, and the fields keep their values
                    // for a retry.
                    error.value = e.message
                } finally { busy.value = false }
            }
        })
    }
}
