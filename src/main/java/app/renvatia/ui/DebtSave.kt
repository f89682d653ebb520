/*
 * Reads the form inputs, then adds a new debt or updates the existing one through the calendar
 * API, depending on whether an existing debt was passed in. Parsing and the network call share one
 * runCatching block, so bad input and server errors are reported the same way.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi
import java.util.concurrent.CancellationException

/**
 * Adds a new debt, or updates [existing] when editing, from the form inputs.
 * On success [onSaved] is called; any failure (including unparsable input)
 * is reported through [error]. Cancellation is rethrown.
 */
internal suspend fun saveDebt(
    existing: CalendarApi.Debt?,
    ctx: Context,
    nameInput: MutableState<String>,
    amountInput: MutableState<String>,
    dueInput: MutableState<String>,
    categoryInput: MutableState<String>,
    creditorInput: MutableState<String>,
    flexibleInput: MutableState<Boolean>,
    startInput: MutableState<String>,
    endInput: MutableState<String>,
    onSaved: () -> Unit,
    error: MutableState<String?>,
) {
    val result = runCatching {
        val name = nameInput.value.trim()
        // A blank or unparsable amount becomes null and is still sent.
        val amount = amountInput.value.toDoubleOrNull()
        // Unlike the amount, the due date must parse: "" or "5th" throws NumberFormatException,
        // which runCatching catches and which ends up in error.
        val dueDate = dueInput.value.toInt()
        if (existing == null) {
            // Blank start or end months are sent as null rather than as empty text.
            CalendarApi.addDebt(
                context = ctx,
                name = name,
                amount = amount,
                dueDate = dueDate,
                category = categoryInput.value,
                creditor = creditorInput.value,
                isFlexible = flexibleInput.value,
                startMonth = startInput.value.ifBlank { null },
                endMonth = endInput.value.ifBlank { null },
            )
        } else {
            // The existing status is passed through unchanged, so editing a debt never changes its
            // status.
            CalendarApi.updateDebt(
                context = ctx,
                id = existing.id,
                name = name,
                amount = amount,
                dueDate = dueDate,
                category = categoryInput.value,
                creditor = creditorInput.value,
                isFlexible = flexibleInput.value,
                startMonth = startInput.value.ifBlank { null },
                endMonth = endInput.value.ifBlank { null },
                status = existing.status,
            )
        }
    }
    // Cancellation is rethrown first, so a cancelled save neither calls onSaved nor sets error.
    result.onFailure { if (it is CancellationException) throw it }
    result.onSuccess { onSaved() }
    // The error text is the exception message, which may be null.
    result.onFailure { error.value = it.message }
}
